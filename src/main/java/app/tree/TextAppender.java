/*
 * Appends content for an index into a ComponentBuilder, returning an int.
 */
package app.tree;

import app.component.ComponentBuilder;

public interface TextAppender {
    int appendTo(
        int index,
        ComponentBuilder builder,
        StringBuilder tempBuilder
    );
}
