package calllist

import androidx.recyclerview.widget.LinearLayoutManager
import ui.addparticipant.AddParticipantAdapter

/**
 * The add-participant active-calls page's list adapter and layout manager while its view lives
 * (set when the views are bound, cleared when they are released).
 */
object CallListHolder {
    var adapter: AddParticipantAdapter? = null
    var layoutManager: LinearLayoutManager? = null
}
