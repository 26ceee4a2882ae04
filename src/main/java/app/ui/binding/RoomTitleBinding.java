/*
 * Wraps a section title with a divider. The view is either inflated from the room overview title
 * layout as a ConstraintLayout (kind 1) or built around a LinearLayout (kind 2).
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

public final class RoomTitleBinding implements ViewBinding
{
    /**
     * 0 and 1 mean a ConstraintLayout root; any other value means a LinearLayout.
     */
    public final int kind;
    public final ViewGroup root;
    public final TextView title;
    public final View divider;


    /**
     * Inflates detached from parentView and looks up the divider before the title, so a missing
     * view is reported in that order.
     */
    public static RoomTitleBinding inflate(LayoutInflater inflater, ViewGroup parentView)
    {
        View view = inflater.inflate(R.layout.list_item_room_overview_title, parentView, false);
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, R.id.divider);

        if (divider != null)
        {
            id = R.id.text_title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.text_title);

            // The root cast happens only after both lookups succeed.
            if (title != null)
                { return new RoomTitleBinding((ConstraintLayout) view, divider, title, 1); }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return getLayout();

            case 1:
                return getLayout();

            default:
                return (LinearLayout) root;
        }
    }

    /**
     * Casts to ConstraintLayout for every kind, so it throws ClassCastException on a kind 2
     * binding.
     */
    public ConstraintLayout getLayout()
    {
        switch (kind)
        {
            case 0:
                return (ConstraintLayout) root;

            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * kind is taken as given; passing 2 with this ConstraintLayout root would make getRoot throw
     * ClassCastException.
     */
    public RoomTitleBinding(ConstraintLayout root, View divider, TextView title, int kind)
    {
        this.kind = kind;
        this.root = root;
        this.divider = divider;
        this.title = title;
    }

    /**
     * Kind 2: here the divider slot holds a TextView.
     */
    public RoomTitleBinding(LinearLayout root, TextView title, TextView divider)
    {
        this.kind = 2;
        this.root = root;
        this.title = title;
        this.divider = divider;
    }
}
