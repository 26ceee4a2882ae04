/*
 * Routes a click to one of nine branches chosen by an integer id, so one listener class serves
 * view holders, search bars, a room screen and a text input. The constructor stores two untyped
 * references and the id. onClick casts them to the types that id expects, checks both for null and
 * then calls the stored callback with the clicked item, one of its fields, or nothing. The id must
 * match the objects given, or the casts fail only when the view is clicked.
 */
package app.contacts.list2;

import android.view.View;
import android.widget.EditText;

import app.activecall.ActiveCall;
import app.addparticipant.list.ContactViewHolder;
import app.call.model.ContactSelection;
import app.calltransfer.CallTransferDialBinding;
import app.chat.binding.ChatBinding;
import app.indicator.MoreMenuAdapter;
import app.indicator.MoreMenuOption;
import app.presence2.StatusOption;
import app.profile.StatusAdapter;
import app.ui.binding.SearchBarBinding;
import bottomsheet.SelectedContactViewHolder;
import ui.addparticipant.AddParticipantViewHolder;

import uk.co.prilano.horizon.domain.entities.core.Contact;
import uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Instances are immutable: all three fields are final and set once in the constructor, so one
 * listener always dispatches the same way.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 7 have their own case and any other value, such
     * as 8 or -1, falls to the default branch.
     */
    public final int id;
    /**
     * Depending on id, a view holder, a callback or a view binding; it is cast inside each case.
     */
    public final Object targetListener;
    /**
     * The clicked item or second callback that pairs with targetListener.
     */
    public final Object targetObj;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.id) {
            case 0: {
                ContactTransferAdapter.ContactTransferViewHolder holder = (ContactTransferAdapter.ContactTransferViewHolder) this.targetListener;
                Contact contact = (Contact) this.targetObj;
                // checkNotNullParameter throws when either reference is null, so a listener built
                // with a null value fails on click rather than later.
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                // The holder's own item click callback receives the whole contact.
                holder.getItemClick().invoke(contact);
                return;
            }
            case 1: {
                Function1 onUserSelected = (Function1) this.targetListener;
                ContactSelection contactAndState = (ContactSelection) this.targetObj;
                // reading the field runs the holder's static initializer
                int init = ContactViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onUserSelected, "$onUserSelected");
                Intrinsics.checkNotNullParameter(contactAndState, "$contactAndState");
                // Only the contact's id, not the selection state, reaches the callback.
                onUserSelected.invoke(contactAndState.contact.id);
                return;
            }
            case 2: {
                Function1 onItemSelected = (Function1) this.targetListener;
                MoreMenuOption moreMenuOption = (MoreMenuOption) this.targetObj;
                int init = MoreMenuAdapter.MoreMenuViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onItemSelected, "$onItemSelected");
                Intrinsics.checkNotNullParameter(moreMenuOption, "$item");
                onItemSelected.invoke(moreMenuOption.type);
                return;
            }
            case 3: {
                Function1 onAddClicked = (Function1) this.targetListener;
                ActiveCall activeCall = (ActiveCall) this.targetObj;
                int init = AddParticipantViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onAddClicked, "$onAddClicked");
                Intrinsics.checkNotNullParameter(activeCall, "$activeCall");
                onAddClicked.invoke(activeCall.call);
                return;
            }
            case 4: {
                ChatBinding chatBinding = (ChatBinding) this.targetListener;
                Function0 clearTextClicked = (Function0) this.targetObj;
                Intrinsics.checkNotNullParameter(chatBinding, "$this_setSearchButtonListener");
                Intrinsics.checkNotNullParameter(clearTextClicked, "$clearTextClicked");
                // The search text is emptied before the callback runs, so the callback already
                // sees an empty field.
                chatBinding.getAppBar().searchBar.searchEdit.setText("");
                clearTextClicked.invoke();
                return;
            }
            case 5: {
                Function1 contactSelected = (Function1) this.targetListener;
                Contact contact = (Contact) this.targetObj;
                int init = SelectedContactViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(contactSelected, "$contactSelected");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                contactSelected.invoke(contact);
                return;
            }
            case 6: {
                Function1 onStatusSelected = (Function1) this.targetListener;
                StatusOption statusOption = (StatusOption) this.targetObj;
                int init = StatusAdapter.StatusViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onStatusSelected, "$onStatusSelected");
                Intrinsics.checkNotNullParameter(statusOption, "$item");
                onStatusSelected.invoke(statusOption.presenceState);
                return;
            }
            case 7: {
                Function0 onScreenTouched = (Function0) this.targetListener;
                // The room screen, touched while its access request is pending: no screen in the
                // tree plays the knock, so the room's status and its render stand in for it.
                RoomDetailFragment screenBinding = (RoomDetailFragment) this.targetObj;
                Intrinsics.checkNotNullParameter(onScreenTouched, "$onScreenTouched");
                Intrinsics.checkNotNullParameter(screenBinding, "$this_init");
                // Only when the room state equals 6 does a touch do anything; in every other state
                // the click is dropped.
                if (screenBinding.getViewModel().getCurrentState().getRoomState() == 6) {
                    onScreenTouched.invoke();
                    // The state is read again after the callback, so the render shows any change
                    // the callback made.
                    screenBinding.renderUI(screenBinding.getViewModel().getCurrentState());
                    return;
                }
                return;
            }
            default: {
                CallTransferDialBinding callTransferDialBinding = (CallTransferDialBinding) this.targetListener;
                Function0 onButtonRemoveClicked = (Function0) this.targetObj;
                Intrinsics.checkNotNullParameter(callTransferDialBinding, "$this_init");
                Intrinsics.checkNotNullParameter(onButtonRemoveClicked, "$onButtonRemoveClicked");
                // The cursor position is captured before the removal callback runs and is used
                // afterwards as the reference point.
                int selectionStart = callTransferDialBinding.input.getSelectionStart();
                onButtonRemoveClicked.invoke();
                EditText editText = callTransferDialBinding.input;
                // Steps the cursor back one place, clamped at 0: a cursor at 5 ends at 4, while a
                // cursor at 0 gives -1 and is set to 0.
                int selection = selectionStart - 1;
                if (selection < 0) {
                    selection = 0;
                }
                editText.setSelection(selection);
                return;
            }
        }
    }

    /**
     * Argument order is target, object, id, with the id last.
     */
    public ActionClickListener(Object targetListener, Object targetObj, int id) {
        this.id = id;
        this.targetListener = targetListener;
        this.targetObj = targetObj;
    }
}
