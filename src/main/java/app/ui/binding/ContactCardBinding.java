/*
 * Holds the views of three differently built contact-card layouts in one set of fields; each
 * constructor fixes kind to match its root type, and getRoot uses kind to cast container back. The
 * field names do not follow the view types: primaryAction is a Guideline in kind 0, a
 * MaterialButton in kind 1 and a TextView in kind 2, so callers must check kind before casting a
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;

import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class ContactCardBinding implements ViewBinding
{
    /**
     * Set only by the constructors: 0 for a ShimmerFrameLayout container, 1 for a
     * ConstraintLayout, 2 for a LinearLayout.
     */
    public final int kind;
    public final ViewGroup container;
    public final View badge;
    public final View header;
    public final View primaryAction;
    public final View secondaryAction;
    public final TextView title;
    public final View subtitle;
    public final View footer;

    /**
     * Kind 0: a shimmer placeholder card where header is a second ShimmerFrameLayout and both
     * action fields are Guidelines.
     */
    public ContactCardBinding(ShimmerFrameLayout container, ShapeableImageView badge, ShimmerFrameLayout header, Guideline primaryAction, Guideline secondaryAction, TextView title, TextView subtitle, View footer)
    {
        this.kind = 0;
        this.container = container;
        this.badge = badge;
        this.header = header;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    /**
     * Kind 1: subtitle holds an Avatar, not text.
     */
    public ContactCardBinding(ConstraintLayout container, MaterialButton header, MaterialButton primaryAction, MaterialButton secondaryAction, Avatar subtitle, ShapeableImageView badge, TextView title, ConstraintLayout footer)
    {
        this.kind = 1;
        this.container = container;
        this.header = header;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.subtitle = subtitle;
        this.badge = badge;
        this.title = title;
        this.footer = footer;
    }

    /**
     * Kind 2: badge is a Chip and both actions are TextViews.
     */
    public ContactCardBinding(LinearLayout container, TextView title, View footer, View header, Chip badge, TextView subtitle, TextView primaryAction, TextView secondaryAction)
    {
        this.kind = 2;
        this.container = container;
        this.title = title;
        this.footer = footer;
        this.header = header;
        this.badge = badge;
        this.subtitle = subtitle;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public View getRoot()
    {
        // Any kind other than 0 or 1 falls through to the LinearLayout cast.
        switch (kind)
        {
            case 0:
                return (ShimmerFrameLayout) container;

            case 1:
                return (ConstraintLayout) container;

            default:
                return (LinearLayout) container;
        }
    }
}
