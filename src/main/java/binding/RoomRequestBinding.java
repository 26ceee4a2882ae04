/*
 * Holds the views of one request row in final fields. There is no inflate or bind, so the code
 * that creates a row finds the six views itself and passes them to the constructor, which checks
 * none of them.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import uk.co.prilano.horizon.ui.lib.views.Avatar;

/**
 * The views of list_item_room_request (one person asking to join one's room): the person's avatar
 * and name, and the accept and reject buttons.
 */
public final class RoomRequestBinding implements ViewBinding {
    public final FrameLayout root;
    public final Avatar avatar;
    public final ShapeableImageView buttonAccept;
    public final ShapeableImageView buttonReject;
    public final ConstraintLayout listItemParent;
    public final TextView name;

    public RoomRequestBinding(FrameLayout root, Avatar avatar, ShapeableImageView buttonAccept,
            ShapeableImageView buttonReject, ConstraintLayout listItemParent, TextView name) {
        this.root = root;
        this.avatar = avatar;
        this.buttonAccept = buttonAccept;
        this.buttonReject = buttonReject;
        this.listItemParent = listItemParent;
        this.name = name;
    }

    /**
     * The narrowed return type lets callers treat the root as a FrameLayout without a cast, while
     * still satisfying ViewBinding.getRoot().
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
