package app.rooms.chat

import androidx.fragment.app.Fragment
import uk.co.prilano.horizon.R

/** Base of the room's chat page: a plain fragment of the fragment_room_chat layout. */
abstract class ComponentBuilder : Fragment(R.layout.fragment_room_chat)
