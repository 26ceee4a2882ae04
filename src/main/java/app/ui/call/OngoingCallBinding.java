package app.ui.call;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import rootview.RootViewProvider;

/**
 * Holds views supplied by the caller. Nothing is looked up or null-checked here, and getRoot
 * returns the top-level layout.
 */
public final class OngoingCallBinding implements RootViewProvider {
    public final ConstraintLayout rootView;
    public final MaterialButton actionButton;
    public final ConstraintLayout bottomPanel;
    public final LinearLayout buttonsRow;
    public final Chip holdChip;
    public final RecyclerView participantsList;
    public final ListBinding participantsContainer;
    public final IncomingCallBinding primaryCallView;
    public final CallHeaderBinding headerBinding;
    public final IncomingCallBinding secondaryCallView;
    public final CallHeaderBinding secondaryHeaderBinding;
    public final IncomingCallBinding tertiaryCallView;
    public final CallHeaderBinding tertiaryHeaderBinding;
    public final LinearLayout roomSelectorRow;
    public final ConstraintLayout topPanel;

    /**
     * Parameters are not in field order. Three IncomingCallBinding and three CallHeaderBinding
     * arguments share types, so swapping them still compiles. Match arguments by name.
     */
    public OngoingCallBinding(ConstraintLayout rootView, MaterialButton actionButton, Chip holdChip, LinearLayout buttonsRow, RecyclerView participantsList, ListBinding participantsContainer, ConstraintLayout topPanel, ConstraintLayout bottomPanel, LinearLayout roomSelectorRow, IncomingCallBinding primaryCallView, CallHeaderBinding headerBinding, IncomingCallBinding secondaryCallView, CallHeaderBinding secondaryHeaderBinding, IncomingCallBinding tertiaryCallView, CallHeaderBinding tertiaryHeaderBinding) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.holdChip = holdChip;
        this.buttonsRow = buttonsRow;
        this.participantsList = participantsList;
        this.participantsContainer = participantsContainer;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.roomSelectorRow = roomSelectorRow;
        this.primaryCallView = primaryCallView;
        this.headerBinding = headerBinding;
        this.secondaryCallView = secondaryCallView;
        this.secondaryHeaderBinding = secondaryHeaderBinding;
        this.tertiaryCallView = tertiaryCallView;
        this.tertiaryHeaderBinding = tertiaryHeaderBinding;
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
