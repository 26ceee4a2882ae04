/*
 * Binds a call card layout. Its ConstraintLayout root holds an avatar, name, time, hold chip,
 * three Lottie animations, a diverted-from label, a nested block of call buttons, a participants
 * list and a room selector. bind walks the tree in a fixed order and descends into each nested
 * container right after finding it, throwing NullPointerException with the resource name of the
 * first missing id. Nested containers become their own bindings (CallButtonsBinding, ListBinding,
 * ListItemBinding), built inside bind before the outer constructor runs. Several views are only
 * checked for presence and then dropped, so the layout must keep them even though no field holds
 * them.
 */
package app.ui.call;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListBinding;
import app.ui.binding.ListItemBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;

import rootview.RootViewProvider;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

import unnamed.CommonUtils;

public final class IncomingCallBinding implements RootViewProvider {
    public final LottieAnimationView answeredAnimation;
    /**
     * Built by bind from the call_buttons_container subtree, it holds eleven of the twenty-one
     * views checked there, plus the container itself.
     */
    public final CallButtonsBinding buttons;
    public final TextView divertedFromText;
    public final LottieAnimationView hangupAnimation;
    public final Chip onHoldChip;
    public final LottieAnimationView ringingAnimation;
    /**
     * Wraps the container_room_selector LinearLayout and its call_options and call_participants
     * labels.
     */
    public final ListItemBinding roomSelector;
    public final ConstraintLayout rootView;
    public final TextView nameText;
    public final TextView timeText;
    public final Avatar avatar;
    public final ShapeableImageView avatarImage;
    /**
     * Wraps the container_participants RecyclerView, which bind passes as both of ListBinding's
     * view arguments.
     */
    public final ListBinding participantsContainer;

    /**
     * Parameter order differs from field order and must match the single call at the end of bind.
     */
    public IncomingCallBinding(ConstraintLayout rootView, Avatar avatar, CallButtonsBinding buttons, Chip onHoldChip, ListBinding participantsContainer, ListItemBinding roomSelector, LottieAnimationView answeredAnimation, ShapeableImageView avatarImage, LottieAnimationView hangupAnimation, LottieAnimationView ringingAnimation, TextView divertedFromText, TextView nameText, TextView timeText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.buttons = buttons;
        this.onHoldChip = onHoldChip;
        this.participantsContainer = participantsContainer;
        this.roomSelector = roomSelector;
        this.answeredAnimation = answeredAnimation;
        this.avatarImage = avatarImage;
        this.hangupAnimation = hangupAnimation;
        this.ringingAnimation = ringingAnimation;
        this.divertedFromText = divertedFromText;
        this.nameText = nameText;
        this.timeText = timeText;
    }


    /**
     * Returns the root ConstraintLayout that bind cast from its argument.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    // The names the call card holder (app.calls3.ActiveCallViewHolder) reads the views under.
    public final ListItemBinding getContainerRoomSelector() {
        return this.roomSelector;
    }

    public final ListBinding getContainerParticipants() {
        return this.participantsContainer;
    }

    public final TextView getTextDivertedFrom() {
        return this.divertedFromText;
    }

    public final LottieAnimationView getImageAnswered() {
        return this.answeredAnimation;
    }

    public final LottieAnimationView getImageHangup() {
        return this.hangupAnimation;
    }

    public final Chip getChipOnHold() {
        return this.onHoldChip;
    }

    /**
     * Every lookup is cast to its widget type, so an id found on a different kind of view throws
     * ClassCastException rather than the missing-view NullPointerException. Lookup order decides
     * which missing view gets reported: avatar first, then the buttons container and all its
     * children, then the hold chip, participants list, room selector and the remaining root-level
     * views.
     */
    public static IncomingCallBinding bind(View rootView) {
        int id = R.id.avatar;
        Avatar avatar = (Avatar) CommonUtils.findDescendantView(rootView, id);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The buttons container is fetched as a plain View and searched before it is cast, so all
        // its children are checked before the type of the container itself.
        id = R.id.call_buttons_container;
        View buttonsContainer = CommonUtils.findDescendantView(rootView, id);
        if (buttonsContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Views inside the buttons container report missing IDs through the container's resources
        int buttonId = R.id.button_add;
        // The button ids are searched from buttonsContainer rather than from rootView.
        MaterialButton addButton = (MaterialButton) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (addButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.button_dialpad;
        MaterialButton dialpadButton = (MaterialButton) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (dialpadButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.button_end;
        MaterialButton endButton = (MaterialButton) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (endButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.button_hold;
        MaterialButton holdButton = (MaterialButton) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (holdButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.button_mic;
        MaterialButton micButton = (MaterialButton) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (micButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.button_speaker;
        MaterialButton speakerButton = (MaterialButton) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (speakerButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.button_transfer;
        MaterialButton transferButton = (MaterialButton) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (transferButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        // The cast comes after the seven button lookups. If the container is not a
        // ConstraintLayout, the ClassCastException is raised only once those buttons were found.
        ConstraintLayout buttonsLayout = (ConstraintLayout) buttonsContainer;
        buttonId = R.id.chip_add_to_call;
        MaterialButton addToCallButton = (MaterialButton) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (addToCallButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.chip_complete_transfer;
        Chip completeTransferChip = (Chip) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (completeTransferChip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        // The four guidelines are checked for presence and then discarded; removing one from the
        // layout makes bind throw even though nothing reads it.
        buttonId = R.id.guideline_1;
        if ((Guideline) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.guideline_2;
        if ((Guideline) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.guideline_3;
        if ((Guideline) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.guideline_4;
        if ((Guideline) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        // Of the eight labels checked from here on, only text_add_info and text_speaker are kept
        // for CallButtonsBinding; the other six are presence checks whose results are dropped.
        buttonId = R.id.text_add;
        if ((TextView) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.text_add_info;
        TextView addInfoText = (TextView) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (addInfoText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.text_dialpad;
        if ((TextView) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.text_end;
        if ((TextView) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.text_hold;
        if ((TextView) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.text_mic;
        if ((TextView) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.text_speaker;
        TextView speakerText = (TextView) CommonUtils.findDescendantView(buttonsContainer, buttonId);
        if (speakerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        buttonId = R.id.text_transfer;
        if ((TextView) CommonUtils.findDescendantView(buttonsContainer, buttonId) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonsContainer.getResources().getResourceName(buttonId)));
        }
        // Built only after all twenty-one views under the container were found. Its arguments are
        // the container layout, the seven buttons in the order looked up, the add-to-call button,
        // the complete-transfer chip, then the add-info and speaker labels.
        CallButtonsBinding buttons = new CallButtonsBinding(buttonsLayout, addButton, dialpadButton, endButton, holdButton, micButton, speakerButton, transferButton, addToCallButton, completeTransferChip, addInfoText, speakerText);
        // Lookups return to the outer root here, and so do the resources used for error messages.
        id = R.id.chip_on_hold;
        Chip onHoldChip = (Chip) CommonUtils.findDescendantView(rootView, id);
        if (onHoldChip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast happens midway, after the buttons block, so a root of the wrong type is
        // reported only if avatar, the whole buttons subtree and the hold chip were all found.
        ConstraintLayout root = (ConstraintLayout) rootView;
        id = R.id.container_participants;
        View containerParticipants = CommonUtils.findDescendantView(rootView, id);
        if (containerParticipants == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The participants container is cast to RecyclerView and given as both view arguments to
        // ListBinding, together with the constant 2.
        RecyclerView participantsList = (RecyclerView) containerParticipants;
        ListBinding participants = new ListBinding(participantsList, participantsList, 2);
        // Like the buttons container, the room selector is searched as a plain View before being
        // cast, so its two labels are checked first.
        id = R.id.container_room_selector;
        View roomSelectorView = CommonUtils.findDescendantView(rootView, id);
        if (roomSelectorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Views inside the room selector report missing IDs through the selector's resources
        int selectorId = R.id.call_options;
        TextView callOptionsText = (TextView) CommonUtils.findDescendantView(roomSelectorView, selectorId);
        if (callOptionsText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(roomSelectorView.getResources().getResourceName(selectorId)));
        }
        selectorId = R.id.call_participants;
        TextView callParticipantsText = (TextView) CommonUtils.findDescendantView(roomSelectorView, selectorId);
        if (callParticipantsText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(roomSelectorView.getResources().getResourceName(selectorId)));
        }
        // The selector is cast to LinearLayout only after its labels are found. It is passed as
        // ListItemBinding's first and fourth arguments, around the two labels and with the
        // constant 2.
        LinearLayout roomSelectorLayout = (LinearLayout) roomSelectorView;
        ListItemBinding listItem = new ListItemBinding(roomSelectorLayout, callOptionsText, callParticipantsText, roomSelectorLayout, 2);
        // guideline_top is a presence check only; no field keeps it.
        id = R.id.guideline_top;
        if ((Guideline) CommonUtils.findDescendantView(rootView, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The last seven root-level views are plain lookups. For example, a card missing only
        // text_time passes all thirty-five earlier checks and fails on the final one.
        id = R.id.image_answered;
        LottieAnimationView answeredAnimation = (LottieAnimationView) CommonUtils.findDescendantView(rootView, id);
        if (answeredAnimation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.image_avatar;
        ShapeableImageView avatarImage = (ShapeableImageView) CommonUtils.findDescendantView(rootView, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.image_hangup;
        LottieAnimationView hangupAnimation = (LottieAnimationView) CommonUtils.findDescendantView(rootView, id);
        if (hangupAnimation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.image_ringing;
        LottieAnimationView ringingAnimation = (LottieAnimationView) CommonUtils.findDescendantView(rootView, id);
        if (ringingAnimation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_diverted_from;
        TextView divertedFromText = (TextView) CommonUtils.findDescendantView(rootView, id);
        if (divertedFromText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_name;
        TextView nameText = (TextView) CommonUtils.findDescendantView(rootView, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_time;
        TextView timeText = (TextView) CommonUtils.findDescendantView(rootView, id);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The arguments follow the constructor's parameter order, not field order, and the three
        // nested bindings built above are passed in as finished objects.
        return new IncomingCallBinding(root, avatar, buttons, onHoldChip, participants, listItem, answeredAnimation, avatarImage, hangupAnimation, ringingAnimation, divertedFromText, nameText, timeText);
    }
}
