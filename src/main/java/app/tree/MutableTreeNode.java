/*
 * A TreeNode whose children narrow to LeafNode, adding leaf and terminal flags, an owner and an
 * index.
 */
package app.tree;

import app.supplier.Owner;

public interface MutableTreeNode extends TreeNode {
    boolean isLeaf();

    Owner<?, ?, ?, ?, ?> getOwner();

    boolean isTerminal();

    Integer getIndex();

    @Override LeafNode childAt(int i);
}
