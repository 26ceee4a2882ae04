/*
 * A TextAppender that also reports its integer level.
 */
package app.tree;

public interface LeafNode extends TextAppender {
    int level();
}
