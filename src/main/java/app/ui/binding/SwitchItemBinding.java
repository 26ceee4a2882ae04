/*
 * Wraps a labelled button or switch row: bind builds a kind 1 ConstraintLayout row with an image
 * button, and the three-argument constructor builds a kind 2 LinearLayout row with a switch.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import uk.co.prilano.horizon.R;

public final class SwitchItemBinding implements ViewBinding
{
    /**
     * 0 and 1 mean a ConstraintLayout root; other values mean a LinearLayout.
     */
    public final int kind;
    public final ViewGroup root;
    public final TextView label;
    public final View button;

    public static SwitchItemBinding bind(View view) 
    {
        // Looks up the image button first and then the text, so a missing view is reported in that
        // order.
        int id = R.id.button_button;
        ShapeableImageView button = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.button_button);

        if (button != null)
        {
            id = R.id.button_text;
            TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.button_text);

            // The root is cast to ConstraintLayout only after both lookups succeed.
            if (text != null)
                { return new SwitchItemBinding((ConstraintLayout) view, button, text, 1); }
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

    public SwitchItemBinding(LinearLayout root, TextView label, SwitchMaterial button)
    {
        this.kind = 2;
        this.root = root;
        this.label = label;
        this.button = button;
    }

    /**
     * Takes kind as given; button is typed only as View here.
     */
    public SwitchItemBinding(ConstraintLayout root, View button, TextView label, int kind)
    {
        this.kind = kind;
        this.root = root;
        this.button = button;
        this.label = label;
    }
}
