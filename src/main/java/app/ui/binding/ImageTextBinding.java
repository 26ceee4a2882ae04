/*
 * Binds an existing ConstraintLayout that must contain an image view and a text view, failing with
 * a NullPointerException that names the first missing child. getRoot and getLayout return layout
 * for every kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

public final class ImageTextBinding implements ViewBinding
{
    public final int kind;
    public final ConstraintLayout layout;
    public final ViewGroup container;
    public final ImageView image;
    public final TextView text;

    public static ImageTextBinding bind(View view)
    {
        // Cast before any lookup, so a root of another type fails with ClassCastException rather
        // than with the missing-view message.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(view, R.id.image);

        if (image != null)
        {
            // The text view's ID comes from the Firebase library's R class, not the app's own.
            id = com.google.firebase.R.id.text;
            TextView text = ViewBindings.findChildViewById(view, com.google.firebase.R.id.text);

            if (text != null)
                { return new ImageTextBinding(layout, layout, image, text, 0); }
        }

        // id names whichever lookup returned null: image if the first failed, text otherwise.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return getLayout();

            default:
                return getLayout();
        }
    }

    public ConstraintLayout getLayout()
    {
        switch (kind)
        {
            case 0:
                return layout;

            default:
                return layout;
        }
    }

    public ImageTextBinding(ConstraintLayout layout, ViewGroup container, ImageView image, TextView text, int kind)
    {
        this.kind = kind;
        this.layout = layout;
        this.container = container;
        this.image = image;
        this.text = text;
    }
}
