/*
 * Wraps three unrelated layouts in one set of fields: kind 0 is a room row built by inflate, kind
 * 1 a toolbar built by bind, and kind 2 a status row from the six-view constructor. Each builder
 * puts different view types into the same fields; for example, image is an ImageView in kinds 0
 * and 2 but a ProgressBar in kind 1, so kind must be checked before casting a field or calling a
 * typed getter. Lookups fail with a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class RoomCardBinding implements ViewBinding
{
    /**
     * 0 and 2 mean a MaterialCardView root, 1 a MaterialToolbar; any other value makes getRoot
     * cast root to ConstraintLayout.
     */
    public final int kind;
    public final TextView title;
    public final ViewGroup root;
    public final View toolbarAction;
    public final View avatar;
    public final View image;
    public final View subtitle;

    /**
     * Used by inflate with kind 0, where the card itself is passed as toolbarAction.
     */
    public RoomCardBinding(ViewGroup root, Avatar avatar, View toolbarAction, ImageView image, TextView title, TextView subtitle, int kind)
    {
        this.kind = kind;
        this.root = root;
        this.avatar = avatar;
        this.toolbarAction = toolbarAction;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Expects a MaterialToolbar holding a back button, a toolbar button, a progress bar and a
     * title, looked up in that order.
     */
    public static RoomCardBinding bind(View view) 
    {
        int id = R.id.button_back;
        ImageButton toolbarAction = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_back);

        if (toolbarAction != null)
        {
            id = R.id.button_toolbar;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_toolbar);

            if (button != null)
            {
                id = R.id.progress_bar;
                ProgressBar avatar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);

                if (avatar != null)
                {
                    id = R.id.text_title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.text_title);

                    // The toolbar is cast only after all four lookups succeed, and it is stored
                    // both as root and as subtitle; the MaterialButton lands in avatar and the
                    // ProgressBar in image.
                    if (title != null)
                        { return new RoomCardBinding((MaterialToolbar) view, toolbarAction, button, avatar, title, (MaterialToolbar) view); }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return getCard();

            case 1:
                return (MaterialToolbar) root;

            case 2:
                return getCard();

            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Casts to MaterialCardView for every kind, so it throws ClassCastException on a kind 1
     * toolbar binding.
     */
    public MaterialCardView getCard()
    {
        switch (kind)
        {
            case 0:
                return (MaterialCardView) root;

            default:
                return (MaterialCardView) root;
        }
    }

    public RoomCardBinding(MaterialToolbar root, ImageButton toolbarAction, MaterialButton avatar, ProgressBar image, TextView title, MaterialToolbar subtitle)
    {
        this.kind = 1;
        this.root = root;
        this.toolbarAction = toolbarAction;
        this.avatar = avatar;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Inflates the room row detached from parentView, then looks up avatar, room image, name and
     * status; a missing one throws with its resource name.
     */
    public static RoomCardBinding inflate(LayoutInflater inflater, ViewGroup parentView)
    {
        View view = inflater.inflate(R.layout.list_item_room_overview_room, parentView, false);
        int id = R.id.avatar;
        Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, R.id.avatar);

        if (avatar != null)
        {
            // Cast right after the avatar is found, so a non-card root fails here before the
            // remaining lookups.
            MaterialCardView card = (MaterialCardView) view;
            id = R.id.image_room;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image_room);

            if (image != null)
            {
                id = R.id.text_name;
                TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.text_name);

                if (name != null)
                {
                    id = R.id.text_status;
                    TextView status = (TextView) ViewBindings.findChildViewById(view, R.id.text_status);

                    // The card is passed twice, as root and as toolbarAction, and the status
                    // TextView becomes subtitle.
                    if (status != null)
                        { return new RoomCardBinding(card, avatar, card, image, name, status, 0); }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Kind 2: the ShapeableImageView goes into avatar and the ProgressBar into subtitle, which
     * getProgressCircular relies on; that getter throws ClassCastException on kinds 0 and 1, and
     * getImageSelected throws it on kind 1.
     */
    public RoomCardBinding(MaterialCardView root, MaterialCardView toolbarAction, ImageView image, ShapeableImageView content, ProgressBar subtitle, TextView title)
    {
        this.kind = 2;
        this.root = root;
        this.toolbarAction = toolbarAction;
        this.image = image;
        this.avatar = content;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Kind 2 (a status row): the tick shown on the current status.
     */
    public ImageView getImageSelected()
        { return (ImageView) image; }

    /**
     * Kind 2 (a status row): the spinner shown while the status is being set.
     */
    public ProgressBar getProgressCircular()
        { return (ProgressBar) subtitle; }
}
