package app.britetro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.syrolin.BritetroLocationView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

/**
 * The extra ring numbers on call options: a row tap passes the location to [editClicked], its
 * switch passes the location with the switch's new enabled flag to [stateChanged].
 */
class BritetroLocationAdapter(
    private val editClicked: (BritetroLocation) -> Unit,
    private val stateChanged: (BritetroLocation) -> Unit
) : ListAdapter<BritetroLocationView, BritetroViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BritetroViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_britetro, parent, false)
    )

    override fun onBindViewHolder(holder: BritetroViewHolder, position: Int) =
        holder.bind(getItem(position), editClicked, stateChanged)

    private object Diff : DiffUtil.ItemCallback<BritetroLocationView>() {
        override fun areItemsTheSame(oldItem: BritetroLocationView, newItem: BritetroLocationView) =
            oldItem.britetroLocation.location == newItem.britetroLocation.location

        override fun areContentsTheSame(oldItem: BritetroLocationView, newItem: BritetroLocationView) = oldItem == newItem
    }
}
