/*
 * Inflates the contact row layout and wraps its avatar, name, status, date and unread views,
 * failing with a NullPointerException that names the first child it cannot find. The date and
 * unread views are exposed under two field names each, both pointing at the same objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class ContactItemBinding implements ViewBinding
{
    public final ConstraintLayout root;
    public final Avatar avatar;
    public final TextView date;
    public final TextView name;
    public final TextView status;
    public final TextView unread;
    /** The date and the unread badge under the names the chat list's rows use. */
    public final TextView textDate;
    public final TextView textUnread;

    public static ContactItemBinding inflate(LayoutInflater inflater, ViewGroup parentView)
    {
        // attachToRoot is false, so the row comes back detached; parentView only supplies layout
        // parameters, and the caller adds the row itself.
        View view = inflater.inflate(R.layout.list_item_contact, parentView, false);
        // id always holds the ID currently being looked up, so the exception below reports exactly
        // the lookup that returned null.
        int id = R.id.avatar;
        Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, R.id.avatar);

        if (avatar != null)
        {
            // The inflated root is assumed to be a ConstraintLayout; another root type throws
            // ClassCastException here, after the avatar has been found.
            ConstraintLayout layout = (ConstraintLayout) view;
            id = R.id.text_date;
            TextView date = (TextView) ViewBindings.findChildViewById(view, R.id.text_date);

            if (date != null)
            {
                id = R.id.text_name;
                TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.text_name);

                if (name != null)
                {
                    id = R.id.text_status;
                    TextView status = (TextView) ViewBindings.findChildViewById(view, R.id.text_status);

                    if (status != null)
                    {
                        id = R.id.text_unread;
                        TextView unread = (TextView) ViewBindings.findChildViewById(view, R.id.text_unread);

                        if (unread != null)
                            { return new ContactItemBinding(layout, avatar, date, name, status, unread); }
                    }
                }
            }
        }

        // Reached only when a lookup returns null; getResourceName gives the full
        // package:type/entry name of that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot()
        { return root; }

    public ContactItemBinding(ConstraintLayout root, Avatar avatar, TextView date, TextView name, TextView status, TextView unread)
    {
        this.root = root;
        this.avatar = avatar;
        this.date = date;
        this.name = name;
        this.status = status;
        this.unread = unread;
        // Same references, not new views: textDate and textUnread point at the objects held in
        // date and unread.
        this.textDate = date;
        this.textUnread = unread;
    }
}
