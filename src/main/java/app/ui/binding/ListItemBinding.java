/*
 * Holds a root and three child views for several layout shapes distinguished by kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ListItemBinding implements ViewBinding
{
    public final int kind;
    public final ViewGroup root;
    public final View header;
    public final View body;
    public final View footer;

    @Override
    public View getRoot()
    {
        // Kinds 0, 1 and 3 go through getLayout as a ConstraintLayout, 2 is a LinearLayout, and
        // any other value, negatives included, is treated as a ShimmerFrameLayout.
        switch (kind)
        {
            case 0:
                return getLayout();

            case 1:
                return getLayout();

            case 2:
                return (LinearLayout) root;

            case 3:
                return getLayout();

            default:
                return (ShimmerFrameLayout) root;
        }
    }

    /**
     * Casts root to ConstraintLayout for every kind, so calling it on a kind 2 or shimmer binding
     * throws ClassCastException.
     */
    public ConstraintLayout getLayout()
    {
        switch (kind)
        {
            case 0:
                return (ConstraintLayout) root;

            case 1:
                return (ConstraintLayout) root;

            default:
                return (ConstraintLayout) root;
        }
    }

    public ListItemBinding(ViewGroup root, View header, View body, View footer, int kind)
    {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.body = body;
        this.footer = footer;
    }
}
