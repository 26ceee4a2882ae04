package app.contacts.list2

import app.chatmode.ScreenPhase
import databinding.ContactsTabBinding
import uk.co.prilano.horizon.domain.entities.core.ChatHistoryItem
import uk.co.prilano.horizon.domain.entities.core.GroupHistoryItem

/*
 * The merged click listeners' cases under the arguments their callers pass (Java constructors take
 * no named arguments).
 */

/** A chat row of the chat list: opens the chat (case 7). */
fun MultiClickListener(clickAction: (ScreenPhase, String) -> Unit, dataItem: ChatHistoryItem) =
    MultiClickListener(clickAction, dataItem, 7)

/** The add-participant contacts page's clear button: empties the search field, then clears (case 5). */
fun MultiClickListener(binding: ContactsTabBinding, onSearchClearClicked: () -> Unit) =
    MultiClickListener(binding, onSearchClearClicked, 5)

/** A group row of the chat list: opens the group (case 6). */
fun ItemClickListener(clickAction: (ScreenPhase, String) -> Unit, dataItem: GroupHistoryItem) =
    ItemClickListener(clickAction, dataItem, 6)
