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
import app.roommembers.KnockAnimation;
import app.ui.binding.SearchBarBinding;
import bottomsheet.SelectedContactViewHolder;
import ui.addparticipant.AddParticipantViewHolder;
import ui.bindings.ScreenBinding;

import uk.co.prilano.horizon.domain.entities.core.Contact;

import w.g_2;
import w9.a_2;
import w9.l_2;

/**
 * The id chooses the branch. targetListener and targetObj are cast per branch, so their types must
 * match the id given at construction.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int id;
    public final Object targetListener;
    public final Object targetObj;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.id) {
            case 0: {
                ContactTransferAdapter.ContactTransferViewHolder holder = (ContactTransferAdapter.ContactTransferViewHolder) this.targetListener;
                Contact contact = (Contact) this.targetObj;
                g_2.f(holder, "this$0");
                g_2.f(contact, "$contact");
                holder.contactClicked.c(contact);
                return;
            }
            case 1: {
                l_2 onUserSelected = (l_2) this.targetListener;
                ContactSelection contactAndState = (ContactSelection) this.targetObj;
                // reading the field runs the holder's static initializer
                int init = ContactViewHolder.initTrigger;
                g_2.f(onUserSelected, "$onUserSelected");
                g_2.f(contactAndState, "$contactAndState");
                onUserSelected.c(contactAndState.contact.id);
                return;
            }
            case 2: {
                l_2 onItemSelected = (l_2) this.targetListener;
                MoreMenuOption moreMenuOption = (MoreMenuOption) this.targetObj;
                int init = MoreMenuAdapter.MoreMenuViewHolder.initTrigger;
                g_2.f(onItemSelected, "$onItemSelected");
                g_2.f(moreMenuOption, "$item");
                onItemSelected.c(moreMenuOption.type);
                return;
            }
            case 3: {
                l_2 onAddClicked = (l_2) this.targetListener;
                ActiveCall activeCall = (ActiveCall) this.targetObj;
                int init = AddParticipantViewHolder.initTrigger;
                g_2.f(onAddClicked, "$onAddClicked");
                g_2.f(activeCall, "$activeCall");
                onAddClicked.c(activeCall.call);
                return;
            }
            case 4: {
                ChatBinding chatBinding = (ChatBinding) this.targetListener;
                a_2 clearTextClicked = (a_2) this.targetObj;
                g_2.f(chatBinding, "$this_setSearchButtonListener");
                g_2.f(clearTextClicked, "$clearTextClicked");
                chatBinding.getAppBar().searchBar.searchEdit.setText("");
                clearTextClicked.f();
                return;
            }
            case 5: {
                l_2 contactSelected = (l_2) this.targetListener;
                Contact contact = (Contact) this.targetObj;
                int init = SelectedContactViewHolder.initTrigger;
                g_2.f(contactSelected, "$contactSelected");
                g_2.f(contact, "$contact");
                contactSelected.c(contact);
                return;
            }
            case 6: {
                l_2 onStatusSelected = (l_2) this.targetListener;
                StatusOption statusOption = (StatusOption) this.targetObj;
                int init = StatusAdapter.StatusViewHolder.initTrigger;
                g_2.f(onStatusSelected, "$onStatusSelected");
                g_2.f(statusOption, "$item");
                onStatusSelected.c(statusOption.presenceState);
                return;
            }
            case 7: {
                a_2 onScreenTouched = (a_2) this.targetListener;
                ScreenBinding screenBinding = (ScreenBinding) this.targetObj;
                g_2.f(onScreenTouched, "$onScreenTouched");
                g_2.f(screenBinding, "$this_init");
                // Only status 6 fires the callback and the knock animation; for any other status
                // the click is a no-op.
                if (KnockAnimation.lastStatus == 6) {
                    onScreenTouched.f();
                    KnockAnimation.animateKnock(screenBinding);
                    return;
                }
                return;
            }
            // This branch handles id 8 and any other unlisted id.
            default: {
                CallTransferDialBinding callTransferDialBinding = (CallTransferDialBinding) this.targetListener;
                a_2 onButtonRemoveClicked = (a_2) this.targetObj;
                g_2.f(callTransferDialBinding, "$this_init");
                g_2.f(onButtonRemoveClicked, "$onButtonRemoveClicked");
                // The caret is read before the callback runs, so the new position is based on
                // where it was when clicked.
                int selectionStart = callTransferDialBinding.input.getSelectionStart();
                onButtonRemoveClicked.f();
                EditText editText = callTransferDialBinding.input;
                // Moves the caret one place left, floored at 0: a caret at 5 goes to 4, and a
                // caret at 0 stays at 0.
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
     * The arguments are listener, object, id, and the id must agree with both cast types.
     */
    public ActionClickListener(Object targetListener, Object targetObj, int id) {
        this.id = id;
        this.targetListener = targetListener;
        this.targetObj = targetObj;
    }
}
