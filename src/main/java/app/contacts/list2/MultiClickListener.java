package app.contacts.list2;

import android.view.View;

import app.call.ActiveCall;
import app.call.model.RoomsUiState;
import app.chatmode.ScreenPhase;
import app.contactsearch.ContactsTabBinding;
import app.history.adapter.ChatHistoryViewHolder;
import app.licenses.list.LibraryViewHolder;
import app.rooms.RoomCardViewHolder;
import app.britetro.BritetroViewHolder;
import app.syrolin.BritetroLocationView;
import transfer.ActiveCallViewHolder;
import ui.bindings.toolbar.ContentListBinding;

import uk.co.prilano.horizon.domain.entities.License;
import uk.co.prilano.horizon.domain.entities.core.ChatHistoryItem;
import uk.co.prilano.horizon.domain.entities.core.Contact;
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages;
import uk.co.prilano.horizon.domain.entities.core.DialButton;
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess;

import w.g_2;
import w9.a_2;
import w9.l_2;
import w9.p_2;

/**
 * One click listener shared by many views. The id picks the behaviour, and each branch casts
 * target and argument to its own types. A pair that does not match its id fails with
 * ClassCastException only when the view is clicked.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object argument;

    /**
     * The arguments are target, argument, id. Ids 0 to 9 have their own branch, and every other id
     * falls to the active-call branch.
     */
    public MultiClickListener(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                l_2 itemClick = (l_2) this.target;
                Contact contact = (Contact) this.argument;
                g_2.f(itemClick, "$itemClick");
                g_2.f(contact, "$contact");
                itemClick.c(contact);
                break;
            }
            case 1: {
                l_2 onKeypadButtonClicked = (l_2) this.target;
                DialButton item = (DialButton) this.argument;
                // reading the field runs the holder's static initializer
                int init = DialButtonAdapter.DialButtonViewHolder.initTrigger;
                g_2.f(onKeypadButtonClicked, "$onKeypadButtonClicked");
                g_2.f(item, "$item");
                onKeypadButtonClicked.c(item.value);
                break;
            }
            case 2: {
                l_2 onClick = (l_2) this.target;
                ContactAndMessages contactAndMessages = (ContactAndMessages) this.argument;
                int init = ContactAndMessagesViewHolder.initTrigger;
                g_2.f(onClick, "$onClick");
                g_2.f(contactAndMessages, "$contactAndMessages");
                onClick.c(contactAndMessages.contact.id);
                break;
            }
            case 3: {
                l_2 onRejectButtonClicked = (l_2) this.target;
                RoomRequestAccess roomRequestAccess = (RoomRequestAccess) this.argument;
                int init = RoomRequestViewHolder.initTrigger;
                g_2.f(onRejectButtonClicked, "$onRejectButtonClicked");
                g_2.f(roomRequestAccess, "$roomRequestAccess");
                onRejectButtonClicked.c(roomRequestAccess);
                break;
            }
            case 4: {
                RoomsUiState roomHolder = (RoomsUiState) this.argument;
                l_2 onRoomSelected = (l_2) this.target;
                int init = RoomCardViewHolder.initTrigger;
                g_2.f(roomHolder, "$roomHolder");
                g_2.f(onRoomSelected, "$onRoomSelected");
                // This assumes the holder is a RoomState; any other RoomsUiState subtype throws
                // here. When the owner is disabled, the click does nothing.
                Contact contact = ((RoomsUiState.RoomState) roomHolder).roomOverview.owner;
                if (contact.details.enabled) {
                    onRoomSelected.c(contact);
                }
                break;
            }
            case 5: {
                ContactsTabBinding binding = (ContactsTabBinding) this.target;
                a_2 onSearchClearClicked = (a_2) this.argument;
                g_2.f(binding, "$this_init");
                g_2.f(onSearchClearClicked, "$onSearchClearClicked");
                // The field is emptied before the callback runs, so the callback already sees an
                // empty search field.
                binding.searchBar.searchField.setText("");
                onSearchClearClicked.f();
                break;
            }
            case 6: {
                l_2 editClicked = (l_2) this.target;
                BritetroLocationView locationView = (BritetroLocationView) this.argument;
                int init = BritetroViewHolder.initTrigger;
                g_2.f(editClicked, "$editClicked");
                g_2.f(locationView, "$view");
                editClicked.c(locationView.britetroLocation);
                break;
            }
            case 7: {
                p_2 itemClick = (p_2) this.target;
                ChatHistoryItem chatHistoryItem = (ChatHistoryItem) this.argument;
                int init = ChatHistoryViewHolder.initTrigger;
                g_2.f(itemClick, "$itemClick");
                g_2.f(chatHistoryItem, "$contactAndMessages");
                // This sends the CHAT phase with the item's id. The group-history branch in
                // ItemClickListener sends GROUP instead.
                itemClick.B(ScreenPhase.CHAT, chatHistoryItem.contactId);
                break;
            }
            case 8: {
                ContentListBinding binding = (ContentListBinding) this.target;
                a_2 onSearchClearClicked = (a_2) this.argument;
                g_2.f(binding, "$this_init");
                g_2.f(onSearchClearClicked, "$onSearchClearClicked");
                // This follows the same order as id 5: clear the field first, then notify.
                binding.header.searchBar.searchField.setText("");
                onSearchClearClicked.f();
                break;
            }
            case 9: {
                LibraryViewHolder libraryViewHolder = (LibraryViewHolder) this.target;
                License license = (License) this.argument;
                int init = LibraryViewHolder.initTrigger;
                g_2.f(libraryViewHolder, "this$0");
                libraryViewHolder.linkClicked.c(license.link);
                break;
            }
            // This branch is reached for id 10 and for any unlisted id, so a wrong id is not
            // rejected. It is cast to the transfer types.
            default: {
                l_2 onTransferSelected = (l_2) this.target;
                ActiveCall activeCall = (ActiveCall) this.argument;
                int init = ActiveCallViewHolder.initTrigger;
                g_2.f(onTransferSelected, "$onTransferSelected");
                g_2.f(activeCall, "$activeCall");
                onTransferSelected.c(activeCall.call);
                break;
            }
        }
    }

    /**
     * This is a fixed-id constructor for the room branch. Here the argument comes first, while the
     * general constructor takes the target first.
     */
    public MultiClickListener(RoomsUiState roomHolder, l_2 onRoomSelected) {
        this.id = 4;
        this.argument = roomHolder;
        this.target = onRoomSelected;
    }
}
