/*
 * A serializable node exposing a child count and positional TextAppender children.
 */
package app.tree;

import java.io.Serializable;

public interface TreeNode extends Serializable {
    int size();

    TextAppender childAt(int i);
}
