/*
 * Shows the library list and reacts to the view model's states and effects. bindViews builds the
 * adapter and stores it in LegalNoticeState, where renderUI later looks it up to submit libraries,
 * so bindViews must run before any render that should fill the list; releaseResources detaches and
 * clears it again. Row clicks go back to the view model as LinkClicked events, OpenUrl effects
 * open in a custom tab, and ShowMessage effects become a snackbar.
 */
package app.legal2

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.addDivider
import app.chat.showSnackbar
import app.licenses.list.LibraryListAdapter
import app.udf.ViewEffect
import app.udf.ViewState
import app.udf.viewBinding
import app.ui.helpers.CustomTabsHelper
import uk.co.prilano.horizon.ui.screens.about.databinding.FragmentLegalBinding
import uk.co.prilano.horizon.ui.screens.legal.data.LegalNoticeViewModel

class LegalNoticeFragment : LegalNoticeBaseFragment<FragmentLegalBinding, ViewState, ViewEffect, LegalEvent, LegalNoticeViewModel>() {

    private val viewBinding by viewBinding(FragmentLegalBinding::bind)

    private val legalNoticeViewModel: LegalNoticeViewModel by viewModels()

    override val viewModel: LegalNoticeViewModel get() {
        return legalNoticeViewModel
    }

    override fun bindViews() {
        val listLibraries = viewBinding.listLibraries
        val ctx = requireContext()
        // Each row click hands its URL to the view model as a LinkClicked event instead of opening
        // it here.
        val librariesAdapter = LibraryListAdapter(LibraryClickForwarder { url -> legalNoticeViewModel.onEvent(LegalEvent.LinkClicked(url = url)) })
        // Stored globally so renderUI can reach the adapter; it stays set until releaseResources
        // assigns null.
        LegalNoticeState.libraryAdapter = librariesAdapter
        val layoutManager = LinearLayoutManager(ctx)
        listLibraries.adapter = librariesAdapter
        listLibraries.setHasFixedSize(true)
        listLibraries.addDivider()
        listLibraries.layoutManager = layoutManager
    }

    override fun handleEffect(effect: ViewEffect) {
        // Only LegalViewEffect values are expected here; any other ViewEffect makes this cast
        // throw ClassCastException.
        val viewEffect = effect as LegalViewEffect
        when (viewEffect) {
            is LegalViewEffect.OpenUrl -> {
                CustomTabsHelper.openUrl(url = viewEffect.url, context = requireContext())
            }
            is LegalViewEffect.ShowMessage -> {
                // message is a string resource id, resolved through the host activity.
                val errorMessage: String = requireActivity().getString(viewEffect.message)
                showSnackbar(this, errorMessage, 0, false)
            }
        }
    }

    override fun renderUI(state: ViewState) {
        val viewState = state as LegalState
        val binding = viewBinding
        val progressBar = binding.progressBar
        progressBar.visibility = if (viewState.isLoading) View.VISIBLE else View.GONE

        // An empty list hides the RecyclerView without submitting, so the adapter keeps its
        // previous items; for example, isLoading true with no libraries shows only the progress
        // bar.
        if (viewState.libraries.isNotEmpty()) {
            binding.listLibraries.visibility = View.VISIBLE
            // The safe call skips submission once releaseResources has set the adapter to null.
            LegalNoticeState.libraryAdapter?.submitList(viewState.libraries)
        } else {
            binding.listLibraries.visibility = View.GONE
        }
    }

    /**
     * Clear references to views to avoid memory leaks
     */
    override fun releaseResources() {
        val listLibraries = viewBinding.listLibraries
        listLibraries.adapter = null
        listLibraries.layoutManager = null
        LegalNoticeState.libraryAdapter = null
    }

    companion object
}
