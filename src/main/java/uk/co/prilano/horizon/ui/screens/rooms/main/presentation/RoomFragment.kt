/*
 * Drives a room screen that shows either the user's recent rooms or room search results, based on
 * the view model's SearchState and SearchEffect. bindViews creates the adapters and layout
 * managers and turns clicks, search-field text and focus into RoomSelection events for the view
 * model. renderUI maps each state variant onto the visibility of the recent-rooms block, the
 * search results, the empty or prompt view and the loading placeholder. handleEffect carries out
 * one-off actions: navigation, snackbars, and clearing or closing the search field. Adapters and
 * the text-change job live only between bindViews and releaseResources, and the destination
 * listener is added in bindViews and removed in onDestroyView.
 */
package uk.co.prilano.horizon.ui.screens.rooms.main.presentation

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.udf.viewBinding
import app.chat.hideKeyboard
import app.chat.showSnackbar
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.listeners.textChanges
import timber.log.Timber
import app.navigation.NavDirections
import app.navigation.Navigator
import app.rooms.RoomListAdapter
import app.rooms.RoomOverviewListAdapter
import ui.rooms.main.DestinationChangedListener
import ui.rooms.main.HiltBaseFragment
import rooms.ListDataObserver
import rooms.OverviewSelectedHandler
import rooms.RoomSelectedHandler
import app.roomsearch.RoomSelection
import app.roomsearch.SearchEffect
import app.roomsearch.SearchState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.rooms.databinding.FragmentRoomBinding
import uk.co.prilano.horizon.ui.screens.rooms.main.data.RoomViewModel

@AndroidEntryPoint
class RoomFragment :
	HiltBaseFragment<FragmentRoomBinding, SearchState, SearchEffect, RoomSelection, RoomViewModel>(
		"RoomOverviewScreen",
		R.layout.fragment_room
	) {

	companion object

	/**
	 * Injected by Hilt and used only in handleEffect for the room-detail and back navigations.
	 */
	@Inject
	lateinit var navigator: Navigator

	private val viewBinding: FragmentRoomBinding by viewBinding(FragmentRoomBinding::bind)

	override val viewModel: RoomViewModel by viewModels()

	/**
	 * Created once per fragment instance, so every view created registers this same object and
	 * onDestroyView removes it again.
	 */
	private val destinationListener = DestinationChangedListener(this)

	/**
	 * The view-scoped objects below are null until bindViews runs and are reset to null by
	 * releaseResources, so they never outlive the view they were attached to; render calls made
	 * while they are null skip submitList through the safe calls.
	 */
	private var recentAdapter: RoomListAdapter? = null
	private var recentLayoutManager: LinearLayoutManager? = null
	private var searchAdapter: RoomOverviewListAdapter? = null
	private var searchLayoutManager: LinearLayoutManager? = null
	private var observer: ListDataObserver? = null
	private var job: Job? = null
	private var focusListener: View.OnFocusChangeListener? = null

	/**
	 * Shows the recent rooms of the state; the search results and the search prompt give way to
	 * them.
	 */
	@Suppress("UNUSED_PARAMETER")
	private fun renderRecentRooms(context: Context, state: SearchState) {
		recentAdapter?.submitList(state.recent)
		viewBinding.containerSearchResults.isVisible = false
		viewBinding.viewSearchEmpty.root.isVisible = false
	}

	/**
	 * Shows the search results of the state in place of the recent rooms.
	 */
	private fun renderSearchBar(state: SearchState) {
		searchAdapter?.submitList(state.searchResults)
		viewBinding.apply {
			containerRecentRooms.isVisible = false
			textRecentTitle.isVisible = false
			textRecentSubtitle.isVisible = false
			imageArrow.isVisible = false
		}
	}

	/**
	 * Puts the state's query in the search field when the field holds other text (the query was
	 * cleared or set by the view model).
	 */
	private fun renderQuery(query: String) {
		val edit = viewBinding.viewSearch.editText
		// setText resets the cursor and notifies text watchers again, so writing only on a
		// difference keeps the user's own typing from being overwritten by its echo in the next
		// state.
		if (edit.text.toString() != query) edit.setText(query)
	}

	/**
	 * The observer is unregistered before recentAdapter is set to null, because the unregister
	 * call goes through recentAdapter and would be skipped once it is null.
	 */
	override fun releaseResources() {
		viewBinding.apply {
			listRecentRooms.adapter = null
			listRecentRooms.layoutManager = null
			observer?.let {
				recentAdapter?.unregisterAdapterDataObserver(it)
			}
			observer = null
			recentAdapter = null
			recentLayoutManager = null
			listSearchResults.adapter = null
			listSearchResults.layoutManager = null
			searchAdapter = null
			searchLayoutManager = null
			// Stops forwarding search-field text to the view model even if the view lifecycle
			// scope is still active.
			job?.cancel()
			focusListener = null
		}
	}

	override fun handleEffect(effect: SearchEffect) {
		when (effect) {
			is SearchEffect.GoToRoomDetail -> {
				val direction = NavDirections.RoomDetail(effect.contact)
				navigator.navigate(this, direction)
			}

			is SearchEffect.ShowMessage -> {
				val message = getString(effect.message)
				showSnackbar(message, 0, false)
			}

			// Clearing the field goes through textChanges, so while the job is running the view
			// model also receives QueryUpdated with an empty string.
			SearchEffect.Dismiss -> {
				val edit = viewBinding.viewSearch.editText
				edit.setText("")
			}

			// Clearing focus reports hasFocus false to the focus listener, which sends no event.
			SearchEffect.Close -> {
				val edit = viewBinding.viewSearch.editText
				hideKeyboard(edit)
				edit.clearFocus()
			}

			SearchEffect.Back -> {
				Timber.d("RoomOverviewScreen")
				NavDirections.More.also {
					Timber.d("Navigating back to: $it from Rooms")
					navigator.navigate(this, it)
				}
			}
		}
	}

	/**
	 * Each lambda below maps one control to one event: the top card sends Load, a picked room
	 * sends RoomSelected, typed text sends QueryUpdated, focusing the search field sends Retry,
	 * the clear-or-search button sends Refresh, cancel sends Navigate and back sends Init.
	 */
	override fun bindViews() {
		viewBinding.apply {
			// The scope belongs to the view's lifecycle, so the text-change collection launched in
			// it ends when the view is destroyed.
			val scope = viewLifecycleOwner.lifecycle.coroutineScope
			val context = requireContext()
			val onLoad: () -> Unit = { viewModel.onEvent(RoomSelection.Load) }
			val onRoomSelected: (Contact) -> Unit = { viewModel.onEvent(RoomSelection.RoomSelected(it)) }
			val onQueryUpdated: (String) -> Unit = { viewModel.onEvent(RoomSelection.QueryUpdated(it)) }
			val onRetry: () -> Unit = { viewModel.onEvent(RoomSelection.Retry) }
			val onRefresh: () -> Unit = { viewModel.onEvent(RoomSelection.Refresh) }
			val onNavigate: () -> Unit = { viewModel.onEvent(RoomSelection.Navigate) }
			val onInit: () -> Unit = { viewModel.onEvent(RoomSelection.Init) }
			cardTop.setOnClickListener { onLoad.invoke() }
			// Both lists report a tapped room through the same onRoomSelected callback, so a pick
			// from recents and a pick from search results reach the view model as the same event.
			recentAdapter = RoomListAdapter(RoomSelectedHandler(onRoomSelected))
			searchAdapter = RoomOverviewListAdapter(OverviewSelectedHandler(onRoomSelected))
			recentLayoutManager = LinearLayoutManager(context)
			searchLayoutManager = LinearLayoutManager(context)
			// Only the recent-rooms adapter is observed; the search adapter has no data observer.
			val dataObserver = ListDataObserver()
			observer = dataObserver
			recentAdapter?.registerAdapterDataObserver(dataObserver)
			listRecentRooms.layoutManager = recentLayoutManager
			listRecentRooms.adapter = recentAdapter
			listSearchResults.layoutManager = searchLayoutManager
			listSearchResults.adapter = searchAdapter
			// A null text value is forwarded as an empty query, so the view model always receives
			// a non-null string.
			val searchJob = viewSearch.editText.textChanges()
				.onEach { query ->
					onQueryUpdated.invoke(query?.toString().orEmpty())
				}.launchIn(scope)
			job = searchJob
			searchJob.start()
			focusListener = View.OnFocusChangeListener { _, hasFocus ->
				if (hasFocus) onRetry.invoke()
			}
			viewSearch.editText.setOnFocusChangeListener(focusListener)
			viewSearch.buttonCloseSearch.setOnClickListener { onRefresh.invoke() }
			buttonCancel.setOnClickListener { onNavigate.invoke() }
			buttonBack.setOnClickListener { onInit.invoke() }
			// findNavController throws IllegalStateException when the fragment is not inside a
			// navigation host; catching it lets the screen still run without destination
			// callbacks.
			try {
				findNavController().addOnDestinationChangedListener(destinationListener)
			} catch (e: IllegalStateException) {
				// Not hosted by a NavController
			}
		}
	}

	/**
	 * Initial, Default and LoadingRecents render the recent side through renderRecentRooms; the
	 * three search-result states and LoadingSearch render the search side through renderSearchBar
	 * and renderQuery, and every branch sets buttonBack from state.showBack.
	 */
	override fun renderUI(state: SearchState) {
		when (state) {
			is SearchState.Initial -> {
				viewBinding.apply {
					val context = requireContext()
					renderRecentRooms(context, SearchState.Initial(state.showBack))
					containerRecentRooms.isVisible = false
					textRecentTitle.isVisible = false
					textRecentSubtitle.isVisible = false
					imageArrow.isVisible = false
					viewLoadingPlaceholder.root.isVisible = false
					buttonBack.isVisible = state.showBack
				}
			}

			is SearchState.Default -> {
				viewBinding.apply {
					val context = requireContext()
					renderRecentRooms(context, state)
					// A state with three recent rooms shows the list and hides the title, subtitle
					// and arrow; an empty recent list hides the list and shows those three
					// instead.
					containerRecentRooms.isVisible = state.recent.isNotEmpty()
					textRecentTitle.isVisible = state.recent.isEmpty()
					textRecentSubtitle.isVisible = state.recent.isEmpty()
					imageArrow.isVisible = state.recent.isEmpty()
					viewLoadingPlaceholder.root.isVisible = false
					buttonBack.isVisible = state.showBack
				}
			}

			is SearchState.LoadingRecents -> {
				viewBinding.apply {
					val context = requireContext()
					renderRecentRooms(context, state)
					containerRecentRooms.isVisible = false
					textRecentTitle.isVisible = false
					textRecentSubtitle.isVisible = false
					imageArrow.isVisible = false
					// While recents load, the whole recent block is hidden and only the
					// placeholder is shown.
					viewLoadingPlaceholder.root.isVisible = true
					buttonBack.isVisible = state.showBack
				}
			}

			is SearchState.LoadingSearch -> {
				viewBinding.apply {
					val context = requireContext()
					renderSearchBar(state)
					renderQuery(state.query)
					viewSearch.buttonCloseSearch.contentDescription = context.getString(R.string.cont_desc_clear)
					viewSearch.buttonCloseSearch.setImageDrawable(
						ContextCompat.getDrawable(context, R.drawable.ic_close)
					)
					containerSearchResults.isVisible = false
					viewSearchEmpty.root.isVisible = false
					// While a search runs, both the results list and the empty view are hidden
					// behind the placeholder.
					viewLoadingPlaceholder.root.isVisible = true
					buttonBack.isVisible = state.showBack
				}
			}

			is SearchState.SearchResultsDefault -> {
				viewBinding.apply {
					val context = requireContext()
					renderSearchBar(state)
					renderQuery(state.query)
					// With an empty query the button shows the search icon and has no content
					// description; with any text it shows the close icon labelled for clearing.
					viewSearch.buttonCloseSearch.contentDescription = if (state.query.isEmpty()) null else context.getString(R.string.cont_desc_clear)
					val image = if (state.query.isEmpty()) R.drawable.ic_search else R.drawable.ic_close
					viewSearch.buttonCloseSearch.setImageDrawable(
						ContextCompat.getDrawable(context, image)
					)
					containerSearchResults.isVisible = false
					viewLoadingPlaceholder.root.isVisible = false
					// With no search result yet, the empty view serves as a search prompt, with
					// its own title, subtitle and illustration.
					viewSearchEmpty.root.isVisible = true
					viewSearchEmpty.title.text = context.getString(R.string.room_search)
					viewSearchEmpty.subtitle.text = context.getString(R.string.room_search_subtitle)
					viewSearchEmpty.imageSearch.setImageDrawable(
						ContextCompat.getDrawable(context, R.drawable.ill_search)
					)
					buttonBack.isVisible = state.showBack
				}
			}

			is SearchState.SearchResultsEmpty -> {
				viewBinding.apply {
					val context = requireContext()
					renderSearchBar(state)
					renderQuery(state.query)
					viewSearch.buttonCloseSearch.contentDescription = context.getString(R.string.cont_desc_clear)
					viewSearch.buttonCloseSearch.setImageDrawable(
						ContextCompat.getDrawable(context, R.drawable.ic_close)
					)
					containerSearchResults.isVisible = false
					viewLoadingPlaceholder.root.isVisible = false
					viewSearchEmpty.root.isVisible = true
					// The same empty view is reused with the no-results texts and illustration.
					viewSearchEmpty.title.text = context.getString(R.string.room_search_empty)
					viewSearchEmpty.subtitle.text = context.getString(R.string.room_search_empty_subtitle)
					viewSearchEmpty.imageSearch.setImageDrawable(
						ContextCompat.getDrawable(context, R.drawable.ill_search_empty)
					)
					buttonBack.isVisible = state.showBack
				}
			}

			is SearchState.SearchResultsNotEmpty -> {
				viewBinding.apply {
					val context = requireContext()
					renderSearchBar(state)
					renderQuery(state.query)
					viewSearch.buttonCloseSearch.contentDescription = context.getString(R.string.cont_desc_clear)
					viewSearch.buttonCloseSearch.setImageDrawable(
						ContextCompat.getDrawable(context, R.drawable.ic_close)
					)
					// This is the only state that makes the search results list visible.
					containerSearchResults.isVisible = true
					viewLoadingPlaceholder.root.isVisible = false
					viewSearchEmpty.root.isVisible = false
					buttonBack.isVisible = state.showBack
				}
			}
		}
	}

	override fun onDestroyView() {
		try {
			// Removed before super.onDestroyView, mirroring the add in bindViews; the catch covers
			// a fragment that is not inside a navigation host.
			findNavController().removeOnDestinationChangedListener(destinationListener)
		} catch (e: IllegalStateException) {
			// Not hosted by a NavController
		}
		super.onDestroyView()
	}
}
