package chat

import androidx.recyclerview.widget.RecyclerView
import app.chat.addDivider as addListDivider

/** The list's row divider, as the chat lists draw it. */
fun RecyclerView.addDivider() = addListDivider()

/** The same divider, for callers that pass the list. */
@JvmName("addDividerTo")
fun addDivider(list: RecyclerView) = list.addListDivider()
