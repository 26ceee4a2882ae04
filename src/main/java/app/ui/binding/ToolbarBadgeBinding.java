package app.ui.binding;

/** The toolbar's badge, held by a kind 2 ToolbarBinding in place of a view. */
public final class ToolbarBadgeBinding
{
}
