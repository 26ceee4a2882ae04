/*
 * Binds the fragment_outgoing_call layout. Its ConstraintLayout root holds button_back, a dial pad
 * with its dismiss chip, the permission, forbidden and call-quality views, a scrolling call list,
 * and three call cards each paired with a minimised header. bind finds each view through one
 * helper that throws on a missing id. It hands the six card and header views to
 * IncomingCallBinding.bind and CallHeaderBinding.bind, so their nested views are checked in the
 * same pass. Field names differ from the layout ids; the getters are named after the ids.
 */
package app.ui.call;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ListBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import rootview.RootViewProvider;

import uk.co.prilano.horizon.R;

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
     * Parameters follow bind's argument order, not field order. For example, the fourth,
     * buttonsRow, receives layout_permissions_missing, and the fifth, participantsList, receives
     * dialpad.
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


    /**
     * Returns the root ConstraintLayout that bind cast from its argument.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    // The names the call screen (OngoingCallFragment, CallLayoutListener, CallViewLayout) reads
    // the views under: three call cards, each with its minimised header, the call list, the in-call
    // dial pad and the screen's banners.
    public final IncomingCallBinding getViewCallOne() {
        return this.primaryCallView;
    }

    public final CallHeaderBinding getViewCallOneMin() {
        return this.headerBinding;
    }

    public final IncomingCallBinding getViewCallTwo() {
        return this.secondaryCallView;
    }

    public final CallHeaderBinding getViewCallTwoMin() {
        return this.secondaryHeaderBinding;
    }

    public final IncomingCallBinding getViewCallThree() {
        return this.tertiaryCallView;
    }

    public final CallHeaderBinding getViewCallThreeMin() {
        return this.tertiaryHeaderBinding;
    }

    public final RecyclerView getDialpad() {
        return this.participantsList;
    }

    public final MaterialButton getButtonBack() {
        return this.actionButton;
    }

    public final Chip getChipDismissDialpad() {
        return this.holdChip;
    }

    public final LinearLayout getScrollContainerCalls() {
        return this.roomSelectorRow;
    }

    public final ConstraintLayout getContainerCalls() {
        return this.topPanel;
    }

    public final ConstraintLayout getLayoutForbidden() {
        return this.bottomPanel;
    }

    public final LinearLayout getLayoutPermissionsMissing() {
        return this.buttonsRow;
    }

    public final ListBinding getHeaderBadCallQuality() {
        return this.participantsContainer;
    }

    /**
     * Binds fragment_outgoing_call. The first missing view throws NullPointerException naming it.
     */
    public static OngoingCallBinding bind(View rootView) {
        // Java evaluates these arguments left to right. The root cast runs before any lookup, and
        // views are then checked in the order listed. Each nested bind runs fully before the next
        // lookup, so a first card missing its avatar fails inside IncomingCallBinding.bind before
        // view_call_one_min is searched. The header_bad_call_quality view goes into ListBinding
        // uncast, with null and 1.
        return new OngoingCallBinding((ConstraintLayout) rootView,
                (MaterialButton) find(rootView, R.id.button_back),
                (Chip) find(rootView, R.id.chip_dismiss_dialpad),
                (LinearLayout) find(rootView, R.id.layout_permissions_missing),
                (RecyclerView) find(rootView, R.id.dialpad),
                new ListBinding(find(rootView, R.id.header_bad_call_quality), null, 1),
                (ConstraintLayout) find(rootView, R.id.container_calls),
                (ConstraintLayout) find(rootView, R.id.layout_forbidden),
                (LinearLayout) find(rootView, R.id.scroll_container_calls),
                IncomingCallBinding.bind(find(rootView, R.id.view_call_one)),
                CallHeaderBinding.bind(find(rootView, R.id.view_call_one_min)),
                IncomingCallBinding.bind(find(rootView, R.id.view_call_two)),
                CallHeaderBinding.bind(find(rootView, R.id.view_call_two_min)),
                IncomingCallBinding.bind(find(rootView, R.id.view_call_three)),
                CallHeaderBinding.bind(find(rootView, R.id.view_call_three_min)));
    }

    /**
     * Used by every lookup in bind: ViewBindings.findChildViewById searches below rootView, and a
     * null result becomes the NullPointerException carrying the id's resource name, such as the
     * name of R.id.dialpad when the dial pad is absent.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
