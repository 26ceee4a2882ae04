/*
 * Dispatches a click to one of twelve branches chosen by an integer id, letting one listener class
 * serve list rows, a keypad, dial inputs and a search bar. Each branch casts target and argument
 * to the types its id expects, null-checks them and forwards a value to a callback or a view
 * model. Sometimes that value is the whole item and sometimes one field, such as an id, owner,
 * number or URL. Keeping the id and the two objects consistent is up to the caller, since a
 * mismatch only shows up as a cast failure on click.
 */
package app.contacts.list2;

import android.view.View;
import android.widget.EditText;

import app.call.audio.ListItemCallAudioDevice;
import app.calltransfer.FragmentCallTorveVioBinding;
import app.chatmode.ScreenPhase;
import uk.co.prilano.horizon.ui.screens.dial.databinding.FragmentDialBinding;
import app.dialer.state.DialerEvent;
import app.history.adapter.GroupHistoryViewHolder;
import app.keypad.KeypadAdapter;
import app.licenses.list.LibraryViewHolder;
import app.rooms.RoomViewHolder;
import app.voicemail.ui2.VoicemailHolder;
import call3.AudioDeviceAdapter;
import telvevex.TelveVexBinding;
import ui.calllog.CallLogViewHolder;

import uk.co.prilano.horizon.domain.entities.Library;
import uk.co.prilano.horizon.domain.entities.core.CallLog;
import uk.co.prilano.horizon.domain.entities.core.Contact;
import uk.co.prilano.horizon.domain.entities.core.DialButton;
import uk.co.prilano.horizon.domain.entities.core.GroupHistoryItem;
import uk.co.prilano.horizon.domain.entities.core.RoomOverview;
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess;
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage;
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * All fields are final, so the branch and its objects are fixed when the listener is built.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 have their own case; any other value, such as 11 or -1, runs the voicemail
     * default branch.
     */
    public final int id;
    public final Object target;
    public final Object argument;

    /**
     * Same argument order as the other dispatching listeners in this package: target, argument,
     * then id.
     */
    public ItemClickListener(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case ends with break, so exactly one branch runs per click.
        switch (this.id) {
            case 0: {
                Function1 onClick = (Function1) this.target;
                Contact contact = (Contact) this.argument;
                // checkNotNullParameter throws when either captured value is null, so a null value
                // surfaces as an exception on click.
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                // The callback gets the contact's id rather than the contact.
                onClick.invoke(contact.id);
                break;
            }
            case 1: {
                Function1 onAcceptButtonClicked = (Function1) this.target;
                RoomRequestAccess roomRequestAccess = (RoomRequestAccess) this.argument;
                // reading the field runs the holder's static initializer
                int init = RoomRequestViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onAcceptButtonClicked, "$onAcceptButtonClicked");
                Intrinsics.checkNotNullParameter(roomRequestAccess, "$roomRequestAccess");
                // The accept callback receives the full access request.
                onAcceptButtonClicked.invoke(roomRequestAccess);
                break;
            }
            case 2: {
                Function1 onCallLogSelected = (Function1) this.target;
                CallLog callLog = (CallLog) this.argument;
                int init = CallLogViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onCallLogSelected, "$onCallLogSelected");
                Intrinsics.checkNotNullParameter(callLog, "$callLog");
                // The whole call log entry is forwarded.
                onCallLogSelected.invoke(callLog);
                break;
            }
            case 3: {
                Function1 onRoomSelected = (Function1) this.target;
                RoomOverview roomOverview = (RoomOverview) this.argument;
                int init = RoomViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onRoomSelected, "$onRoomSelected");
                Intrinsics.checkNotNullParameter(roomOverview, "$room");
                // The room's owner, not the room overview itself, is what the callback receives.
                onRoomSelected.invoke(roomOverview.owner);
                break;
            }
            case 4: {
                FragmentDialBinding contactsSearchBinding = (FragmentDialBinding) this.target;
                Function0 onButtonRemoveClicked = (Function0) this.argument;
                Intrinsics.checkNotNullParameter(contactsSearchBinding, "$this_init");
                Intrinsics.checkNotNullParameter(onButtonRemoveClicked, "$onButtonRemoveClicked");
                // The cursor position is read before the removal callback runs, then stepped back
                // one place and clamped at 0: from 3 it goes to 2, and from 0 it stays at 0.
                int selectionStart = contactsSearchBinding.input.getSelectionStart();
                onButtonRemoveClicked.invoke();
                EditText editText = contactsSearchBinding.input;
                int selection = selectionStart - 1;
                if (selection < 0) {
                    selection = 0;
                }
                // setSelection with a single index places the caret without selecting any text.
                editText.setSelection(selection);
                break;
            }
            case 5: {
                AudioDeviceAdapter.AudioDeviceViewHolder audioDeviceViewHolder = (AudioDeviceAdapter.AudioDeviceViewHolder) this.target;
                ListItemCallAudioDevice listItemCallAudioDevice = (ListItemCallAudioDevice) this.argument;
                int init = AudioDeviceAdapter.AudioDeviceViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(audioDeviceViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(listItemCallAudioDevice, "$audioDevice");
                // Passes the device wrapped inside the list item to the holder's own click
                // callback.
                audioDeviceViewHolder.itemClick.invoke(listItemCallAudioDevice.callAudioDevice);
                break;
            }
            case 6: {
                Function2 itemClick = (Function2) this.target;
                GroupHistoryItem groupHistoryItem = (GroupHistoryItem) this.argument;
                int init = GroupHistoryViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(itemClick, "$itemClick");
                Intrinsics.checkNotNullParameter(groupHistoryItem, "$contactAndMessages");
                // The callback receives the GROUP phase plus the item's id.
                itemClick.invoke(ScreenPhase.GROUP, groupHistoryItem.id);
                break;
            }
            case 7: {
                DialFragment dialFragment = (DialFragment) this.target;
                TelveVexBinding telveVexBinding = (TelveVexBinding) this.argument;
                DialFragment.Companion companion = DialFragment.Companion;
                Intrinsics.checkNotNullParameter(dialFragment, "this$0");
                Intrinsics.checkNotNullParameter(telveVexBinding, "$this_with");
                // Unlike case 4, no text or cursor is edited here: the current selection start and
                // end are sent to the view model in a removal event. With no range selected both
                // are equal, e.g. 4 and 4.
                dialFragment.getViewModel().onEvent(new DialerEvent.RemoveButtonClicked(telveVexBinding.searchInput.getSelectionStart(), telveVexBinding.searchInput.getSelectionEnd()));
                break;
            }
            case 8: {
                Function1 onKeypadButtonClicked = (Function1) this.target;
                DialButton dialButton = (DialButton) this.argument;
                int init = KeypadAdapter.KeypadViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onKeypadButtonClicked, "$onKeypadButtonClicked");
                Intrinsics.checkNotNullParameter(dialButton, "$item");
                // The button's number, not its long-press value, is sent; the long-press listener
                // sends the other.
                onKeypadButtonClicked.invoke(dialButton.getNumber());
                break;
            }
            case 9: {
                LibraryViewHolder libraryViewHolder = (LibraryViewHolder) this.target;
                Library library = (Library) this.argument;
                int init = LibraryViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(libraryViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(library, "$library");
                // The library's URL is handed to the holder's link callback.
                libraryViewHolder.linkClicked.invoke(library.getUrl());
                break;
            }
            case 10: {
                FragmentCallTorveVioBinding fragmentCallTorveVioBinding = (FragmentCallTorveVioBinding) this.target;
                Function0 onSearchClearClicked = (Function0) this.argument;
                Intrinsics.checkNotNullParameter(fragmentCallTorveVioBinding, "$this_init");
                Intrinsics.checkNotNullParameter(onSearchClearClicked, "$onSearchClearClicked");
                ((EditText) fragmentCallTorveVioBinding.searchBar.searchField).setText("");
                onSearchClearClicked.invoke();
                break;
            }
            default: {
                Function1 onVoicemailClicked = (Function1) this.target;
                VoicemailMessage voicemailMessage = (VoicemailMessage) this.argument;
                int init = VoicemailHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onVoicemailClicked, "$onVoicemailClicked");
                Intrinsics.checkNotNullParameter(voicemailMessage, "$voicemail");
                // Any id outside 0 to 10 reaches here, and the whole voicemail message is
                // forwarded.
                onVoicemailClicked.invoke(voicemailMessage);
                break;
            }
        }
    }
}
