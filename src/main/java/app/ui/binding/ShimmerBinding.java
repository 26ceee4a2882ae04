/*
 * Holds two views, and kind picks how getRoot casts content: 0 as a ShimmerFrameLayout, anything
 * else as a TextView; secondary is stored but not read here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding
{
    public final int kind;
    public final View content;
    public final View secondary;

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return (ShimmerFrameLayout) content;

            default:
                return (TextView) content;
        }
    }

    public ShimmerBinding(View content, View secondary, int kind)
    {
        this.kind = kind;
        this.content = content;
        this.secondary = secondary;
    }
}
