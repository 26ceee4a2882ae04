package uk.co.prilano.horizon.ui.screens.more.databinding

import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of fragment_more: the menu list and its progress.
 */
class FragmentMoreBinding(
    private val rootView: ScrollView,
    val listMenuOptions: RecyclerView,
    val progress: ProgressBar
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
