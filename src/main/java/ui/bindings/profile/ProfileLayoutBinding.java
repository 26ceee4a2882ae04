/*
 * Keeps references to a profile screen's avatar, list and title views, together with the
 * ConstraintLayout root that getRoot returns.
 */
package ui.bindings.profile;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class ProfileLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Avatar avatar;
    public final RecyclerView list;
    public final TextView title;

    /**
     * The constructor only stores the references it is given.
     */
    public ProfileLayoutBinding(ConstraintLayout root, Avatar avatar, RecyclerView list, TextView title) {
        this.root = root;
        this.avatar = avatar;
        this.list = list;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
