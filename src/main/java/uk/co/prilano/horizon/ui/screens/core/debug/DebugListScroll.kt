package uk.co.prilano.horizon.ui.screens.core.debug

import androidx.recyclerview.widget.RecyclerView

/** Shows the row at [position], so the newest log line stays in view. */
internal fun RecyclerView.e0(position: Int) = scrollToPosition(position)
