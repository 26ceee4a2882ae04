/*
 * Shows the user's favourite contacts in a list and lets them search contacts from a toolbar
 * search field, with screen state and one-shot effects coming from FavoritesViewModel. bindViews
 * turns clicks, scrolling, focus and search text into ContactListEvent calls on the view model,
 * and registers two navigation listeners. renderUI switches the layout between the favourites list
 * and search mode, and handleEffect turns ContactListAction effects into keyboard hiding or
 * navigation. The adapter, layout manager, search job and focus listener live in the shared
 * FavoritesUi object: bindViews fills it and releaseResources clears it and removes both
 * navigation listeners.
 */
package uk.co.prilano.horizon.ui.screens.favorites.presentation

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import favorites3.DestinationListener
import favorites3.HiltFavoritesFragment
import app.contacts.list.ContactListAction
import app.contacts.list.ContactListEvent
import app.contacts.list.ContactListState
import contactlist.SearchState
import app.contacts.list2.ContactListAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.udf.viewBinding
import app.chat.addDivider
import app.chat.hideKeyboard
import favoritesui.FavoritesUi
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.listeners.clearListeners
import app.listeners.textChanges
import timber.log.Timber
import app.navigation.Navigator as AppNavigator
import app.navigation.NavDirections as Destination
import app.ui.utils.PagingScrollListener
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel
import uk.co.prilano.horizon.ui.screens.favorites.databinding.FragmentFavoritesBinding

/**
 * Fragment bound to FavoritesViewModel, where the type arguments set the state type passed to
 * renderUI and the effect type passed to handleEffect.
 */
@AndroidEntryPoint
class FavoritesFragment :
      HiltFavoritesFragment<FragmentFavoritesBinding, ContactListState, ContactListAction, ContactListEvent, FavoritesViewModel>(FAVORITES_TAG, R.layout.fragment_favorites) {

   @Inject
   lateinit var navigator: AppNavigator

   val viewBinding: FragmentFavoritesBinding by viewBinding(FragmentFavoritesBinding::bind)

   override val viewModel: FavoritesViewModel by viewModels()

   /**
    * Hides the keyboard on every destination change, so it does not stay open after leaving this
    * screen.
    */
   private val destinationListener = NavController.OnDestinationChangedListener { _, _, _ ->
      hideKeyboard(viewBinding.toolbarView.viewSearch.editText)
   }

   /** Tells the view model each time navigation arrives at the favourites screen. */
   private val screenListener = DestinationListener(this, 0)

   companion object {
      // Passed to the base constructor and also used as the Timber tag in navigateTo.
      private const val FAVORITES_TAG = "FavoriteScreen"
   }

   /**
    * Undoes what bindViews attached, so neither the RecyclerView nor the shared FavoritesUi object
    * keeps references to this view.
    */
   override fun releaseResources() {
      val binding = viewBinding
      binding.listFavorites.run {
         clearOnScrollListeners()
         adapter = null
      }
      FavoritesUi.adapter = null
      FavoritesUi.layoutManager = null
      binding.toolbarView.viewSearch.editText.run {
         clearListeners()
         onFocusChangeListener = null
      }
      // The job is cancelled before its reference is dropped, so the text flow stops sending
      // queries to the view model.
      FavoritesUi.searchJob?.cancel()
      FavoritesUi.focusChangeListener = null
      FavoritesUi.searchJob = null
      // Both listeners were added to the nav controller in bindViews; if they are not removed,
      // they keep firing against this fragment's old binding.
      findNavController().removeOnDestinationChangedListener(destinationListener)
      findNavController().removeOnDestinationChangedListener(screenListener)
   }

   override fun bindViews() {
      val binding = viewBinding
      val scope = viewLifecycleOwner.lifecycleScope
      val context = requireContext()
      // Each lambda maps one UI input to one view model event; for example the back button sends
      // ScreenPausedEvent and the add button sends RefreshRequestedEvent.
      val onContactClick: (Contact) -> Unit = { contact ->
         viewModel.onEvent(ContactListEvent.ContactSelectedEvent(contact))
      }
      val onBackClick: () -> Unit = { viewModel.onEvent(ContactListEvent.ScreenPausedEvent) }
      val onAddClick: () -> Unit = { viewModel.onEvent(ContactListEvent.RefreshRequestedEvent) }
      val onSearchFocus: () -> Unit = { viewModel.onEvent(ContactListEvent.ScreenResumedEvent) }
      val onQueryChange: (String) -> Unit = { query ->
         viewModel.onEvent(ContactListEvent.SearchQueryEnteredEvent(query))
      }
      val onCancelClick: () -> Unit = { viewModel.onEvent(ContactListEvent.SearchOpenedEvent) }
      val onClearSearchClick: () -> Unit = { viewModel.onEvent(ContactListEvent.SearchCancelledEvent) }
      val onScroll: (Int) -> Unit = { position ->
         viewModel.onEvent(ContactListEvent.ScrollOccurredEvent(position))
      }

      // The adapter is stored in FavoritesUi so that renderUI can submit either the favourites or
      // the search results to the same list.
      FavoritesUi.adapter = ContactListAdapter(true) { contact -> onContactClick(contact) }
      binding.toolbarView.buttonBack.setOnClickListener { onBackClick() }
      binding.toolbarView.buttonAdd.setOnClickListener { onAddClick() }
      FavoritesUi.layoutManager = LinearLayoutManager(context)
      binding.listFavorites.run {
         adapter = FavoritesUi.adapter
         layoutManager = FavoritesUi.layoutManager
         setHasFixedSize(true)
         addDivider()
         // The paging listener reports a scroll position, which reaches the view model as
         // ScrollOccurredEvent.
         addOnScrollListener(PagingScrollListener { position -> onScroll(position) })
      }
      // Only gaining focus sends ScreenResumedEvent; losing focus does nothing.
      FavoritesUi.focusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
         if (hasFocus) onSearchFocus()
      }

      // Forward every change of the search text to the view model while the view lives
      val searchJob = binding.toolbarView.viewSearch.editText.textChanges()
            .onEach { query -> onQueryChange(query.toString()) }
            .launchIn(scope)
      // Kept so releaseResources can cancel the search flow.
      FavoritesUi.searchJob = searchJob
      searchJob.start()

      binding.toolbarView.viewSearch.editText.clearFocus()
      binding.toolbarView.viewSearch.editText.onFocusChangeListener = FavoritesUi.focusChangeListener
      binding.toolbarView.buttonCancel.setOnClickListener { onCancelClick() }
      // The close button empties the search field and then sends SearchCancelledEvent.
      binding.toolbarView.viewSearch.buttonCloseSearch.setOnClickListener {
         binding.toolbarView.viewSearch.editText.setText("")
         onClearSearchClick()
      }
      // The empty view is filled in once here; renderUI only changes whether it is visible.
      binding.viewEmpty.imageEmpty.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite))
      binding.viewEmpty.textEmptyTitle.text = context.getString(R.string.no_contacts)
      binding.viewEmpty.textEmptySubtitle.text = context.getString(R.string.search_directory_to_find_contacts)
      findNavController().addOnDestinationChangedListener(destinationListener)
      findNavController().addOnDestinationChangedListener(screenListener)
   }

   /**
    * Sets base visibility from the state first, then the search branch overrides it, so in search
    * mode the list shows only when searchState is HAS_VALUE.
    */
   override fun renderUI(state: ContactListState) {
      val binding = viewBinding
      val context = requireContext()

      binding.toolbarView.toolbarSpacer.isVisible = !state.isBackVisible
      binding.toolbarView.buttonBack.isVisible = state.isBackVisible
      binding.viewEmpty.root.isVisible = state.isEmptyViewVisible
      binding.listFavorites.isVisible = state.hasContacts
      if (state.isInSearchMode) {
         FavoritesUi.applySearchState(binding, state.searchQuery, context)
         binding.toolbarView.buttonCancel.isVisible = true
         // INVISIBLE hides the add button but keeps its layout space, unlike the GONE that
         // isVisible = false would give.
         binding.toolbarView.buttonAdd.visibility = View.INVISIBLE
         binding.viewSearchBody.containerSearch.isVisible = true
         binding.listFavorites.isVisible = false
         binding.viewEmpty.root.isVisible = false
         binding.toolbarView.viewSearch.run {
            loadingSearch.isVisible = state.isSearchLoading
         }
         FavoritesUi.applySearchState(binding, state.searchQuery, context)
         when (state.searchState) {
            SearchState.INITIAL -> FavoritesUi.showSearchHint(
                  binding,
                  context,
                  R.string.search,
                  R.string.search_your_contacts,
                  R.drawable.ill_search,
            )
            // Hides the hint body and shows the search results in the list that normally shows
            // favourites.
            SearchState.HAS_VALUE -> {
               binding.viewSearchBody.root.isVisible = false
               FavoritesUi.adapter?.submitList(state.searchContacts)
               binding.listFavorites.isVisible = true
            }
            SearchState.NO_MORE -> FavoritesUi.showSearchHint(
                  binding,
                  context,
                  R.string.no_results,
                  R.string.search_empty_contacts,
                  R.drawable.ill_search_empty,
            )
            SearchState.ERROR -> FavoritesUi.showSearchHint(
                  binding,
                  context,
                  R.string.error_title,
                  R.string.error_subtitle,
                  R.drawable.ill_error,
            )
         }
      } else {
         // Leaving search mode clears the text and focus and puts the favourites back in the
         // shared adapter, replacing any search results.
         binding.viewSearchBody.root.isVisible = false
         binding.toolbarView.buttonCancel.isVisible = false
         binding.toolbarView.buttonAdd.visibility = View.VISIBLE
         binding.toolbarView.viewSearch.editText.clearFocus()
         binding.viewSearchBody.containerSearch.isVisible = false
         binding.toolbarView.viewSearch.editText.setText("")
         binding.listFavorites.isVisible = state.hasContacts
         binding.viewEmpty.root.isVisible = state.isEmptyViewVisible
         FavoritesUi.adapter?.submitList(state.favorites)
         FavoritesUi.applySearchState(binding, state.searchQuery, context)
      }
   }

   override fun handleEffect(effect: ContactListAction) {
      when (effect) {
         is ContactListAction.OpenContactDetailAction -> {
            val contact = effect.contact
            val fullName = contact.displayName
            val correspondence = contact.correspondence
            // The name shown on the detail screen falls back in order: extension, then phone, then
            // full name. For example, with no extension and phone "123", it passes "123".
            val displayName = correspondence.extension ?: correspondence.phone ?: fullName
            navigateTo(Destination.ContactDetail(contact, fullName, displayName), "Contact Detail Screen")
         }

         // A search click leads to the More destination, not to a search screen.
         ContactListAction.SearchClickedAction -> {
            navigateTo(Destination.More, "More")
         }

         // A back press only hides the keyboard and does not navigate.
         ContactListAction.BackPressedAction -> hideKeyboard(viewBinding.toolbarView.viewSearch.editText)
         // Opens the add-external-contact destination with a null argument.
         ContactListAction.AddContactAction -> navigateTo(Destination.TorneLio(null), "Add external contact")
      }
   }

   /**
    * Logs the screen label under FAVORITES_TAG, then hands the destination to the injected
    * navigator together with this fragment.
    */
   fun navigateTo(destination: Destination, screen: String) {
      Timber.tag(FAVORITES_TAG).d("Navigating to destination: $screen")
      navigator.navigate(this, destination)
   }
}
