/*
 * Dispatches a click to one of eleven branches chosen by an integer id, covering contact and
 * conversation rows, keypad buttons, room requests and cards, search clear buttons, a location
 * edit, chat history, library links and call transfer. onClick casts the stored target and
 * argument to the types its id expects, null-checks them and passes an item or one of its fields
 * to a callback. A second constructor fixes the id at 4 for the room card case, so callers there
 * pass only the room holder and the callback.
 */
package app.contacts.list2;

import android.view.View;

import app.call.ActiveCall;
import app.call.model.RoomsUiState;
import app.chatmode.ScreenPhase;
import databinding.ContactsTabBinding;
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fields are final and set by either constructor; the general one takes target, argument and id in
 * that order.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 have their own case; any other value, such as 10, runs the transfer default
     * branch.
     */
    public final int id;
    public final Object target;
    public final Object argument;

    public MultiClickListener(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case ends in break, so only one branch runs per click.
        switch (this.id) {
            case 0: {
                Function1 itemClick = (Function1) this.target;
                Contact contact = (Contact) this.argument;
                Intrinsics.checkNotNullParameter(itemClick, "$itemClick");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                // The whole contact is forwarded to the item callback.
                itemClick.invoke(contact);
                break;
            }
            case 1: {
                Function1 onKeypadButtonClicked = (Function1) this.target;
                DialButton item = (DialButton) this.argument;
                // reading the field runs the holder's static initializer
                int init = DialPadAdapter.DialButtonViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onKeypadButtonClicked, "$onKeypadButtonClicked");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Only the button's number goes to the callback.
                onKeypadButtonClicked.invoke(item.getNumber());
                break;
            }
            case 2: {
                Function1 onClick = (Function1) this.target;
                ContactAndMessages contactAndMessages = (ContactAndMessages) this.argument;
                int init = ConversationViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                Intrinsics.checkNotNullParameter(contactAndMessages, "$contactAndMessages");
                // The callback receives the contact id taken from the conversation item.
                onClick.invoke(contactAndMessages.contact.id);
                break;
            }
            case 3: {
                Function1 onRejectButtonClicked = (Function1) this.target;
                RoomRequestAccess roomRequestAccess = (RoomRequestAccess) this.argument;
                int init = RoomRequestViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onRejectButtonClicked, "$onRejectButtonClicked");
                Intrinsics.checkNotNullParameter(roomRequestAccess, "$roomRequestAccess");
                // Reject mirrors the accept listener: the full access request is forwarded.
                onRejectButtonClicked.invoke(roomRequestAccess);
                break;
            }
            case 4: {
                RoomsUiState roomHolder = (RoomsUiState) this.argument;
                Function1 onRoomSelected = (Function1) this.target;
                int init = RoomCardViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(roomHolder, "$roomHolder");
                Intrinsics.checkNotNullParameter(onRoomSelected, "$onRoomSelected");
                // The argument must be the RoomState variant of RoomsUiState; any other variant
                // makes this cast throw on click.
                Contact contact = ((RoomsUiState.RoomState) roomHolder).roomOverview.owner;
                // A click on a room whose owner lacks the rooms capability is ignored: the
                // callback runs only when getRoomsEnabled() is true.
                if (contact.getCapabilities().getRoomsEnabled()) {
                    onRoomSelected.invoke(contact);
                }
                break;
            }
            case 5: {
                ContactsTabBinding binding = (ContactsTabBinding) this.target;
                Function0 onSearchClearClicked = (Function0) this.argument;
                Intrinsics.checkNotNullParameter(binding, "$this_init");
                Intrinsics.checkNotNullParameter(onSearchClearClicked, "$onSearchClearClicked");
                // The field is cleared before the callback runs, so the callback sees empty search
                // text.
                binding.searchBar.searchField.setText("");
                onSearchClearClicked.invoke();
                break;
            }
            case 6: {
                Function1 editClicked = (Function1) this.target;
                BritetroLocationView locationView = (BritetroLocationView) this.argument;
                int init = BritetroViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(editClicked, "$editClicked");
                Intrinsics.checkNotNullParameter(locationView, "$view");
                // Forwards the location held by the view rather than the view.
                editClicked.invoke(locationView.britetroLocation);
                break;
            }
            case 7: {
                Function2 itemClick = (Function2) this.target;
                ChatHistoryItem chatHistoryItem = (ChatHistoryItem) this.argument;
                int init = ChatHistoryViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(itemClick, "$itemClick");
                Intrinsics.checkNotNullParameter(chatHistoryItem, "$contactAndMessages");
                // Passes the CHAT phase with the contact id, where the group history listener
                // passes GROUP with an item id.
                itemClick.invoke(ScreenPhase.CHAT, chatHistoryItem.contactId);
                break;
            }
            case 8: {
                ContentListBinding binding = (ContentListBinding) this.target;
                Function0 onSearchClearClicked = (Function0) this.argument;
                Intrinsics.checkNotNullParameter(binding, "$this_init");
                Intrinsics.checkNotNullParameter(onSearchClearClicked, "$onSearchClearClicked");
                // Same order as case 5: empty the header's search field first, then notify.
                binding.includedHeader.contentBinding.editSearchContact.setText("");
                onSearchClearClicked.invoke();
                break;
            }
            case 9: {
                LibraryViewHolder libraryViewHolder = (LibraryViewHolder) this.target;
                License license = (License) this.argument;
                int init = LibraryViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(libraryViewHolder, "this$0");
                // The license's URL goes to the holder's link callback.
                libraryViewHolder.linkClicked.invoke(license.getUrl());
                break;
            }
            default: {
                Function1 onTransferSelected = (Function1) this.target;
                ActiveCall activeCall = (ActiveCall) this.argument;
                int init = ActiveCallViewHolder.initTrigger;
                Intrinsics.checkNotNullParameter(onTransferSelected, "$onTransferSelected");
                Intrinsics.checkNotNullParameter(activeCall, "$activeCall");
                // The transfer callback receives the call inside the active call entry.
                onTransferSelected.invoke(activeCall.call);
                break;
            }
        }
    }

    /**
     * Used for room cards: the id is always 4, so onClick takes the capability-checked room
     * branch.
     */
    public MultiClickListener(RoomsUiState roomHolder, Function1 onRoomSelected) {
        this.id = 4;
        this.argument = roomHolder;
        this.target = onRoomSelected;
    }
}
