/*
 * Holds the views of a call header whose root is a ConstraintLayout. bind looks up eight required
 * views by id under the given root, in a fixed order, and throws NullPointerException with the
 * id's resource name at the first one it cannot find. Only after all eight are found does it cast
 * the root and build the binding. The views are public final fields, and three of them can also be
 * read through getters named after their layout ids.
 */
package app.ui.call;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;

import rootview.RootViewProvider;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

import unnamed.CommonUtils;

public final class CallHeaderBinding implements RootViewProvider {
    public final LottieAnimationView answeredAnimation;
    public final LottieAnimationView hangupAnimation;
    public final Chip holdChip;
    public final LottieAnimationView ringingAnimation;
    public final ConstraintLayout rootView;
    public final TextView nameText;
    public final TextView timeText;
    public final Avatar avatar;
    public final ShapeableImageView avatarImage;

    /**
     * Parameter order is not field order: bind passes avatar, hold chip, answered, avatar image,
     * hangup, ringing, name and then time. A new view must take the same slot in both the
     * constructor and the call at the end of bind.
     */
    public CallHeaderBinding(ConstraintLayout rootView, Avatar avatar, Chip holdChip, LottieAnimationView answeredAnimation, ShapeableImageView avatarImage, LottieAnimationView hangupAnimation, LottieAnimationView ringingAnimation, TextView nameText, TextView timeText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.holdChip = holdChip;
        this.answeredAnimation = answeredAnimation;
        this.avatarImage = avatarImage;
        this.hangupAnimation = hangupAnimation;
        this.ringingAnimation = ringingAnimation;
        this.nameText = nameText;
        this.timeText = timeText;
    }


    /**
     * Returns the ConstraintLayout passed to the constructor, as RootViewProvider requires.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    // The names the call header holder (app.calls3.CompactCallViewHolder) reads the views under.
    public final LottieAnimationView getImageAnswered() {
        return this.answeredAnimation;
    }

    public final LottieAnimationView getImageHangup() {
        return this.hangupAnimation;
    }

    public final Chip getChipOnHold() {
        return this.holdChip;
    }

    /**
     * Binds an inflated header layout. Each lookup result is cast to its widget type, so a view
     * that exists under the id but is of another type throws ClassCastException instead of the
     * missing-view NullPointerException.
     */
    public static CallHeaderBinding bind(View root) {
        // The one id variable is reassigned before each lookup so the error message names the id
        // just searched. For example, a header lacking only text_time passes the first seven
        // checks and fails on the last with text_time's resource name.
        int i = R.id.avatar;
        Avatar avatar = (Avatar) CommonUtils.findDescendantView(root, i);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        i = R.id.chip_on_hold;
        Chip holdChip = (Chip) CommonUtils.findDescendantView(root, i);
        if (holdChip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        i = R.id.image_answered;
        LottieAnimationView answeredAnimation = (LottieAnimationView) CommonUtils.findDescendantView(root, i);
        if (answeredAnimation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        i = R.id.image_avatar;
        ShapeableImageView avatarImage = (ShapeableImageView) CommonUtils.findDescendantView(root, i);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        i = R.id.image_hangup;
        LottieAnimationView hangupAnimation = (LottieAnimationView) CommonUtils.findDescendantView(root, i);
        if (hangupAnimation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        i = R.id.image_ringing;
        LottieAnimationView ringingAnimation = (LottieAnimationView) CommonUtils.findDescendantView(root, i);
        if (ringingAnimation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        i = R.id.text_name;
        TextView nameText = (TextView) CommonUtils.findDescendantView(root, i);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        i = R.id.text_time;
        TextView timeText = (TextView) CommonUtils.findDescendantView(root, i);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        // The root is cast here, after all eight lookups, so a root that is not a ConstraintLayout
        // fails with ClassCastException only once every child was found.
        return new CallHeaderBinding((ConstraintLayout) root, avatar, holdChip, answeredAnimation, avatarImage, hangupAnimation, ringingAnimation, nameText, timeText);
    }
}
