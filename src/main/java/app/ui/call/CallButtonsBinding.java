package app.ui.call;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import rootview.RootViewProvider;

/**
 * The call card's buttons (call_buttons_container), built by IncomingCallBinding.bind. The fields
 * carry the names the call card holder reads: the mic button mutes, the end button hangs up, the
 * add button adds a participant and the speaker label names the audio device.
 */
public final class CallButtonsBinding implements RootViewProvider {
    public final ConstraintLayout rootView;
    public final MaterialButton addParticipantButton;
    public final MaterialButton dialpadButton;
    public final MaterialButton endCallButton;
    public final MaterialButton holdButton;
    public final MaterialButton muteButton;
    public final MaterialButton speakerButton;
    public final MaterialButton transferButton;
    public final MaterialButton chipAddToCall;
    public final Chip chipCompleteTransfer;
    public final TextView textAddInfo;
    public final TextView handsetLabel;

    public CallButtonsBinding(ConstraintLayout rootView, MaterialButton addParticipantButton, MaterialButton dialpadButton, MaterialButton endCallButton, MaterialButton holdButton, MaterialButton muteButton, MaterialButton speakerButton, MaterialButton transferButton, MaterialButton chipAddToCall, Chip chipCompleteTransfer, TextView textAddInfo, TextView handsetLabel) {
        this.rootView = rootView;
        this.addParticipantButton = addParticipantButton;
        this.dialpadButton = dialpadButton;
        this.endCallButton = endCallButton;
        this.holdButton = holdButton;
        this.muteButton = muteButton;
        this.speakerButton = speakerButton;
        this.transferButton = transferButton;
        this.chipAddToCall = chipAddToCall;
        this.chipCompleteTransfer = chipCompleteTransfer;
        this.textAddInfo = textAddInfo;
        this.handsetLabel = handsetLabel;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
