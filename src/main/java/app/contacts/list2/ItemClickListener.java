package app.contacts.list2;

import android.view.View;
import android.widget.EditText;

import app.call.audio.ListItemCallAudioDevice;
import app.calltransfer.FragmentCallTorveVioBinding;
import app.chatmode.ScreenPhase;
import app.contactsearch.ContactsSearchBinding;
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

import w.g_2;
import w9.a_2;
import w9.l_2;
import w9.p_2;

/**
 * The id picks the branch, and target and argument are cast to that branch's types. Ids 0 to 10
 * have their own branch; id 11 and anything else go to the voicemail branch.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object argument;

    public ItemClickListener(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                l_2 onClick = (l_2) this.target;
                Contact contact = (Contact) this.argument;
                g_2.f(onClick, "$onClick");
                g_2.f(contact, "$contact");
                onClick.c(contact.id);
                break;
            }
            case 1: {
                l_2 onAcceptButtonClicked = (l_2) this.target;
                RoomRequestAccess roomRequestAccess = (RoomRequestAccess) this.argument;
                // reading the field runs the holder's static initializer
                int init = RoomRequestViewHolder.initTrigger;
                g_2.f(onAcceptButtonClicked, "$onAcceptButtonClicked");
                g_2.f(roomRequestAccess, "$roomRequestAccess");
                onAcceptButtonClicked.c(roomRequestAccess);
                break;
            }
            case 2: {
                l_2 onCallLogSelected = (l_2) this.target;
                CallLog callLog = (CallLog) this.argument;
                int init = CallLogViewHolder.initTrigger;
                g_2.f(onCallLogSelected, "$onCallLogSelected");
                g_2.f(callLog, "$callLog");
                onCallLogSelected.c(callLog);
                break;
            }
            case 3: {
                l_2 onRoomSelected = (l_2) this.target;
                RoomOverview roomOverview = (RoomOverview) this.argument;
                int init = RoomViewHolder.initTrigger;
                g_2.f(onRoomSelected, "$onRoomSelected");
                g_2.f(roomOverview, "$room");
                // The click passes the room's owner, not the room itself.
                onRoomSelected.c(roomOverview.owner);
                break;
            }
            case 4: {
                ContactsSearchBinding contactsSearchBinding = (ContactsSearchBinding) this.target;
                a_2 onButtonRemoveClicked = (a_2) this.argument;
                g_2.f(contactsSearchBinding, "$this_init");
                g_2.f(onButtonRemoveClicked, "$onButtonRemoveClicked");
                // The caret is read before the callback runs. Afterwards it moves one place left,
                // floored at 0: 3 becomes 2, and 0 stays 0.
                int selectionStart = contactsSearchBinding.input.getSelectionStart();
                onButtonRemoveClicked.f();
                EditText editText = contactsSearchBinding.input;
                int selection = selectionStart - 1;
                if (selection < 0) {
                    selection = 0;
                }
                editText.setSelection(selection);
                break;
            }
            case 5: {
                AudioDeviceAdapter.AudioDeviceViewHolder audioDeviceViewHolder = (AudioDeviceAdapter.AudioDeviceViewHolder) this.target;
                ListItemCallAudioDevice listItemCallAudioDevice = (ListItemCallAudioDevice) this.argument;
                int init = AudioDeviceAdapter.AudioDeviceViewHolder.initTrigger;
                g_2.f(audioDeviceViewHolder, "this$0");
                g_2.f(listItemCallAudioDevice, "$audioDevice");
                // This forwards the wrapped callAudioDevice, not the list item.
                audioDeviceViewHolder.itemClick.c(listItemCallAudioDevice.callAudioDevice);
                break;
            }
            case 6: {
                p_2 itemClick = (p_2) this.target;
                GroupHistoryItem groupHistoryItem = (GroupHistoryItem) this.argument;
                int init = GroupHistoryViewHolder.initTrigger;
                g_2.f(itemClick, "$itemClick");
                g_2.f(groupHistoryItem, "$contactAndMessages");
                // This sends the GROUP phase; the chat-history branch in MultiClickListener sends
                // CHAT for the same kind of click.
                itemClick.B(ScreenPhase.GROUP, groupHistoryItem.id);
                break;
            }
            case 7: {
                DialFragment dialFragment = (DialFragment) this.target;
                TelveVexBinding telveVexBinding = (TelveVexBinding) this.argument;
                DialFragment.Companion companion = DialFragment.Companion;
                g_2.f(dialFragment, "this$0");
                g_2.f(telveVexBinding, "$this_with");
                // Both ends of the selection travel in the event. Nothing in the input is changed
                // here, unlike the other remove-button branches, which move the caret themselves.
                dialFragment.getViewModel().onEvent(new DialerEvent.RemoveButtonClicked(telveVexBinding.searchInput.getSelectionStart(), telveVexBinding.searchInput.getSelectionEnd()));
                break;
            }
            case 8: {
                l_2 onKeypadButtonClicked = (l_2) this.target;
                DialButton dialButton = (DialButton) this.argument;
                int init = KeypadAdapter.KeypadViewHolder.initTrigger;
                g_2.f(onKeypadButtonClicked, "$onKeypadButtonClicked");
                g_2.f(dialButton, "$item");
                onKeypadButtonClicked.c(dialButton.value);
                break;
            }
            case 9: {
                LibraryViewHolder libraryViewHolder = (LibraryViewHolder) this.target;
                Library library = (Library) this.argument;
                int init = LibraryViewHolder.initTrigger;
                g_2.f(libraryViewHolder, "this$0");
                g_2.f(library, "$library");
                libraryViewHolder.linkClicked.c(library.link);
                break;
            }
            case 10: {
                FragmentCallTorveVioBinding fragmentCallTorveVioBinding = (FragmentCallTorveVioBinding) this.target;
                a_2 onSearchClearClicked = (a_2) this.argument;
                g_2.f(fragmentCallTorveVioBinding, "$this_init");
                g_2.f(onSearchClearClicked, "$onSearchClearClicked");
                ((EditText) fragmentCallTorveVioBinding.searchBar.searchField).setText("");
                onSearchClearClicked.f();
                break;
            }
            // This branch handles id 11 and any other unlisted id.
            default: {
                l_2 onVoicemailClicked = (l_2) this.target;
                VoicemailMessage voicemailMessage = (VoicemailMessage) this.argument;
                int init = VoicemailHolder.initTrigger;
                g_2.f(onVoicemailClicked, "$onVoicemailClicked");
                g_2.f(voicemailMessage, "$voicemail");
                onVoicemailClicked.c(voicemailMessage);
                break;
            }
        }
    }
}
