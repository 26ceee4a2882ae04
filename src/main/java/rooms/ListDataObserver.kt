package rooms

import androidx.recyclerview.widget.RecyclerView

/**
 * Registered on the recent rooms adapter while the view lives; the adapter's changes need nothing
 * beyond what the list does itself.
 */
class ListDataObserver : RecyclerView.AdapterDataObserver()
