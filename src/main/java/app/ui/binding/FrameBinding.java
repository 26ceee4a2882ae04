/*
 * Wraps a FrameLayout root with a LinearLayout and two text views; getRoot and getFrameLayout
 * return the same root for every kind, and three getters expose the inner views under the dial-key
 * names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding
{
    /**
     * Stored from the constructor, but no branch below returns anything other than root.
     */
    public final int kind;
    public final FrameLayout root;
    public final LinearLayout content;
    public final TextView title;
    public final TextView subtitle;

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return getFrameLayout();

            default:
                return getFrameLayout();
        }
    }

    public FrameLayout getFrameLayout()
    {
        switch (kind)
        {
            case 0:
                return root;

            default:
                return root;
        }
    }

    /**
     * kind is taken as given; no value is rejected.
     */
    public FrameBinding(FrameLayout root, LinearLayout content, TextView title, TextView subtitle, int kind)
    {
        this.kind = kind;
        this.root = root;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
    }

    // A dial pad key (list_item_dial_button, app.contacts.list2.DialPadAdapter): the key, its
    // letters and its number.
    public LinearLayout getButtonKeypad()
    {
        return content;
    }

    /**
     * The key's letters, held in title.
     */
    public TextView getTextChars()
    {
        return title;
    }

    /**
     * The key's number, held in subtitle.
     */
    public TextView getTextNumber()
    {
        return subtitle;
    }
}
