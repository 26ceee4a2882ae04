/*
 * Holds a title view under two layouts: kind 0 with a ConstraintLayout root, kind 1 with two
 * TextViews.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding
{
    public final int kind;
    public final View root;
    public final TextView title;

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return (ConstraintLayout) root;

            // For kind 1, getRoot returns title, not the TextView held in root.
            default:
                return title;
        }
    }

    public TitleBinding(ConstraintLayout root, TextView title)
    {
        this.kind = 0;
        this.root = root;
        this.title = title;
    }

    /**
     * The argument order is title first, then root.
     */
    public TitleBinding(TextView title, TextView root)
    {
        this.kind = 1;
        this.title = title;
        this.root = root;
    }
}
