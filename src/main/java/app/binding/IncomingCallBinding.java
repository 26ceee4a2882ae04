/*
 * View binding for the incoming-call layout. bind looks up each required child of a
 * ConstraintLayout root by resource id in a fixed order. It either builds the binding or throws an
 * error naming the first id that is missing. Only eight views are kept as fields, while the
 * guidelines, Lottie animations and three labels are checked for presence but not stored. getRoot
 * returns the root view that bind was given.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class IncomingCallBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout rootView;
    public final Avatar avatar;
    public final MaterialButton answerButton;
    public final MaterialButton backButton;
    public final MaterialButton declineButton;
    public final ShapeableImageView avatarImage;
    public final TextView nameText;
    public final TextView numberText;

    /**
     * Stores the references without null checks; bind is the path that ensures each one was found
     * before this is called.
     */
    public IncomingCallBinding(ConstraintLayout constraintLayout, Avatar avatar, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, ShapeableImageView shapeableImageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.avatar = avatar;
        this.answerButton = materialButton;
        this.backButton = materialButton2;
        this.declineButton = materialButton3;
        this.avatarImage = shapeableImageView;
        this.nameText = textView;
        this.numberText = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * view must be the root of the incoming-call layout; each lookup searches its subtree, so a
     * child id found elsewhere in the hierarchy is not seen.
     */
    public static IncomingCallBinding bind(View view) {
        // indexChild is set to each id just before that id is looked up, so when a lookup fails it
        // holds the id that was missing and the final throw can name it.
        int indexChild = R.id.avatar;
        Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, R.id.avatar);
        if (avatar != null) {
            indexChild = R.id.button_answer;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_answer);
            if (materialButton != null) {
                indexChild = R.id.button_back;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_back);
                if (materialButton2 != null) {
                    indexChild = R.id.button_decline;
                    MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_decline);
                    if (materialButton3 != null) {
                        // The root is cast only after the four views above are found, so a root of
                        // the wrong type that still has those children throws ClassCastException
                        // rather than the missing-view error.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        indexChild = R.id.guideline_1;
                        // The four guidelines are only checked for presence; the binding keeps no
                        // reference to them.
                        if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline_1) != null) {
                            indexChild = R.id.guideline_2;
                            if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline_2) != null) {
                                indexChild = R.id.guideline_3;
                                if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline_3) != null) {
                                    indexChild = R.id.guideline_4;
                                    if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline_4) != null) {
                                        indexChild = R.id.image_answered;
                                        // The answered, hangup and ringing Lottie views are
                                        // checked the same way but not stored.
                                        if ((LottieAnimationView) ViewBindings.findChildViewById(view, R.id.image_answered) != null) {
                                            indexChild = R.id.image_avatar;
                                            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_avatar);
                                            if (shapeableImageView != null) {
                                                indexChild = R.id.image_hangup;
                                                if ((LottieAnimationView) ViewBindings.findChildViewById(view, R.id.image_hangup) != null) {
                                                    indexChild = R.id.image_ringing;
                                                    if ((LottieAnimationView) ViewBindings.findChildViewById(view, R.id.image_ringing) != null) {
                                                        indexChild = R.id.text_answer;
                                                        // The answer, decline and description labels are
                                                        // required, but only the name and number text views
                                                        // become fields.
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.text_answer) != null) {
                                                            indexChild = R.id.text_decline;
                                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.text_decline) != null) {
                                                                indexChild = R.id.text_desc;
                                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.text_desc) != null) {
                                                                    indexChild = R.id.text_name;
                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_name);
                                                                    if (textView != null) {
                                                                        indexChild = R.id.text_number;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_number);
                                                                        if (textView2 != null) {
                                                                            // Reached only when all seventeen lookups found
                                                                            // their view.
                                                                            return new IncomingCallBinding(constraintLayout, avatar, materialButton, materialButton2, materialButton3, shapeableImageView, textView, textView2);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if button_back is absent, the first three lookups succeed and indexChild
        // still holds R.id.button_back, so the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(indexChild)));
    }
}
