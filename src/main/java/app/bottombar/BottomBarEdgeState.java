/*
 * Public mutable floats, named for a FAB cradle's size and offsets, extending shape.EdgeBase.
 */
package app.bottombar;

public final class BottomBarEdgeState extends shape.EdgeBase implements Cloneable {

    public float fabDiameter;
    public float cradleVerticalOffset;
    public float cradleHorizontalOffset;
    public float fabCradleMargin;
    public float fabCradleCornerRadius;
}
