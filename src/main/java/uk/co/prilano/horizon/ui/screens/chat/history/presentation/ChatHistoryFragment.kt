/*
 * Shows the chat history list with a toolbar that switches into a search mode, rendering
 * ChatSearchState from ChatHistoryViewModel in renderUI and acting on ChatNavigationEvent effects
 * in handleEffect. bindViews creates the list adapter and stores it in ChatSearchBinder.adapter,
 * and renderUI submits history through that shared reference, so lists only reach the screen after
 * bindViews has run. Search text flows from the edit field through a coroutine job into
 * SearchQueryFlow. releaseResources undoes the wiring by detaching the list, clearing the shared
 * adapter and cancelling that job.
 */
package uk.co.prilano.horizon.ui.screens.chat.history.presentation

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chathistory.ActionInvoker
import app.chathistory.ChatHistoryAdapter
import app.chathistory.ChatHistoryBaseFragment
import app.chathistory.ChatSearchBinder
import app.chathistory.ClearHistoryClick
import app.chathistory.ContactSelectListener
import app.chathistory.ContactTypeSelectListener
import app.chathistory.OpenContactClick
import app.chathistory.RetryClick
import app.chathistory.ScrollToTopObserver
import app.chathistory.SearchQueryFlow
import app.chathistory.ShowSearchClick
import app.chathistory.ToolbarSelectedBinder
import app.chathistory.ToolbarSelectedObserver
import app.chat.state.ChatNavigationEvent
import app.chat.state.ChatSearchEvent
import app.chat.state.ChatSearchState
import addparticipant.contacts.ui.FocusChangeListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentChatBinding
import app.chat.addDivider
import app.chat.hideKeyboard
import app.chat.showSnackbar
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.listeners.ChatClickListener
import app.listeners.ChatOptionsClickListener
import app.listeners.clearListeners
import app.listeners.textChanges
import app.navigation.Navigator as AppNavigator
import app.navigation.NavDirections as Destination
import app.ui.utils.BottomScrollListener
import app.ui.utils.ScrollChangeListener
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import utils.updateLayout
import app.udf.viewBinding

/**
 * Hilt entry point, so the injected navigator below is filled in by Hilt.
 */
@AndroidEntryPoint
class ChatHistoryFragment :
    ChatHistoryBaseFragment<FragmentChatBinding, ChatSearchState, ChatNavigationEvent, ChatSearchEvent, ChatHistoryViewModel>(
        "ChatHistoryScreen",
        R.layout.fragment_chat
    ) {

    companion object {
    }

    /* ---------------------------------------------------------------------
     * Properties
     * --------------------------------------------------------------------- */

    override val viewModel by viewModels<ChatHistoryViewModel>()
    /**
     * Binding is built from the fragment's view with FragmentChatBinding::bind.
     */
    private val viewBinding by viewBinding(FragmentChatBinding::bind)

    /**
     * Kept as a field so releaseResources can drop it after the edit field's listener is cleared.
     */
    private var searchFocusListener: FocusChangeListener? = null
    /**
     * Collection of search text changes, started in bindViews and cancelled in releaseResources.
     */
    private var searchJob: Job? = null

    /**
     * lateinit, so navigate fails if called before Hilt has injected it.
     */
    @Inject
    lateinit var navigator: AppNavigator

    /**
     * Clears every view-held reference that bindViews created, including the search edit's
     * listeners.
     */
    override fun releaseResources() {
        with(viewBinding) {
            listChat.adapter = null
            listChat.layoutManager = null
            toolbarView.searchBar.searchEdit.apply {
                clearListeners()
                onFocusChangeListener = null
            }

            // The adapter lives on ChatSearchBinder and was built with this fragment, so it is
            // nulled here; renderUI's safe-call submitList then does nothing.
            ChatSearchBinder.adapter = null
            searchJob?.cancel()
        }

        searchFocusListener = null
        // Both fields are nulled so a later bindViews starts from fresh objects.
        searchJob = null
    }

    /**
     * OpenHomeScreen only hides the keyboard and NavigateBack only stops the refresh spinner; the
     * other events open a destination or show a message.
     */
    override fun handleEffect(viewEffect: ChatNavigationEvent) {
        val effect = viewEffect as ChatNavigationEvent
        when (effect) {
            ChatNavigationEvent.OpenHomeScreen -> {
                hideKeyboard(viewBinding.toolbarView.searchBar.searchEdit)
            }

            ChatNavigationEvent.OpenSearchScreen -> {
                navigate(Destination.NewChat)
            }

            is ChatNavigationEvent.OpenContactDetailScreen -> {
                // The detail screen gets the contact, its name and a single subtitle number.
                navigate(
                    Destination.ContactDetail(
                        contact = effect.contact,
                        name = effect.contact.name,
                        number = with(effect.contact.correspondence) {
                            // The subtitle falls back from mobile to email to extension, and is
                            // empty when all three are null.
                            mobile ?: emailAddress ?: extension ?: ""
                        }
                    )
                )
            }

            is ChatNavigationEvent.OpenGroupDetailScreen -> {
                navigate(Destination.GroupDetail(group = effect.group))
            }

            is ChatNavigationEvent.OpenSelfProfileScreen -> {
                navigate(Destination.JalteRel(contact = effect.contact))
            }

            is ChatNavigationEvent.ShowMessage -> {
                // effect.message is a string resource id, resolved here before display.
                showSnackbar(getString(effect.message), 0, false)
            }

            is ChatNavigationEvent.OpenChatDetailScreen -> {
                navigate(Destination.ChatDetail(effect.contact, false))
            }

            ChatNavigationEvent.NavigateBack -> {
                viewBinding.swipeToRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Builds new click objects on every render and then lays out either search mode or list mode
     * from the state.
     */
    override fun renderUI(viewState: ChatSearchState) {
        val state = viewState as ChatSearchState

        with(viewBinding) {
            val listener = ClearHistoryClick(this@ChatHistoryFragment)
            val showSearch = ShowSearchClick(this@ChatHistoryFragment)
            val callListener = OpenContactClick(this@ChatHistoryFragment)
            val activity = requireContext()

            /* Chat History Section */
            swipeToRefresh.isVisible = state.isChatHistoryVisible

            // The refresh listener is replaced on each render; pulling to refresh runs the
            // OpenContactClick action.
            swipeToRefresh.setOnRefreshListener {
                callListener.invoke()
            }

            viewEmpty.rootLayout.isVisible = state.isEmptyStateVisible

            /* Toolbar */
            state.contactSelf?.let {
                toolbarView.avatar.apply {
                    bindContact(it, true)
                    setOnClickListener {
                        showSearch.invoke()
                    }
                }
            }

            // Search mode hides the history list even when isChatHistoryVisible set it visible
            // above.
            if (state.isInSearchMode) {
                toolbarView.avatar.isVisible = false
                toolbarView.cancelButton.isVisible = true

                // isInvisible keeps the action's space in the toolbar, unlike the avatar, which is
                // removed.
                toolbarView.action.isInvisible = true

                swipeToRefresh.isVisible = false
                viewSearchBody.container.isVisible = true
                // Called after the visibility changes so the layout reflects them.
                mainContent.updateLayout()

                /* Search Section */
                ChatSearchBinder.updateSearchIcon(
                    binding = this,
                    query = state.searchQuery,
                    context = activity,
                    onClear = listener
                )

                // Runs after the icon update, with the same clear action.
                ChatSearchBinder.bindSearchState(
                    binding = this,
                    state = state,
                    context = activity,
                    onClear = listener
                )
            } else {
                toolbarView.avatar.isVisible = true
                // The cancel button keeps its space when hidden, so the toolbar does not shift.
                toolbarView.cancelButton.isInvisible = true

                toolbarView.action.isVisible = true
                // Dropping focus here keeps the keyboard from staying tied to a search field that
                // is no longer in use.
                toolbarView.searchBar.searchEdit.clearFocus()

                swipeToRefresh.isVisible = true
                viewSearchBody.container.isVisible = false
                // Leaving search resets the query text and the results view, so re-entering search
                // starts empty.
                toolbarView.searchBar.searchEdit.setText("")
                viewSearchResults.showResults("", emptyList(), emptyList())
                viewSearchResults.isVisible = false
                mainContent.updateLayout()

                // History is submitted only outside search mode.
                ChatSearchBinder.adapter?.submitList(state.chatHistory)
                ChatSearchBinder.bindSearchState(
                    binding = this,
                    state = state,
                    context = activity,
                    onClear = listener
                )
            }
        }
    }

    /**
     * Creates the adapter and wires the history list, search results, empty view and toolbar.
     */
    override fun bindViews() {
        with(viewBinding) {
            val activity = requireActivity()

            ChatSearchBinder.adapter = ChatHistoryAdapter(ContactTypeSelectListener(this@ChatHistoryFragment))

            /* Chat List */
            listChat.apply {
                adapter = ChatSearchBinder.adapter
                // itemAnimator is set to null so item changes appear without animation.
                setHasFixedSize(true)
                addDivider()
                itemAnimator = null
            }

            /* LinearLayoutManager */
            val layoutManager = LinearLayoutManager(activity)

            listChat.apply {
                this.layoutManager = layoutManager
                // The scroll listener shares the list's layout manager and is given an action that
                // wraps RetryClick.
                addOnScrollListener(
                    BottomScrollListener(
                        layoutManager = layoutManager,
                        action = ActionInvoker(
                            RetryClick(this@ChatHistoryFragment)
                        )
                    )
                )
                // Registered on the adapter assigned just above, with the same layout manager.
                adapter?.registerAdapterDataObserver(
                    ScrollToTopObserver(layoutManager, listChat)
                )

                // Scrolling the history list updates the toolbar through ToolbarSelectedBinder.
                setOnScrollChangeListener(
                    ScrollChangeListener(
                        observer = ToolbarSelectedBinder(binding = this@with),
                        listView = this
                    ))
            }

            /* Search List */
            viewSearchResults.setListeners(
                itemClick = ContactSelectListener(this@ChatHistoryFragment),
                scroll = ToolbarSelectedObserver(binding = this@with)
            )

            // The empty view's content is set once here; renderUI only toggles its visibility.
            viewEmpty.apply {
                icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_chat_one_to_one))
                textTitle.text = activity.getString(R.string.no_messages)
                textSubtitle.text = activity.getString(R.string.you_dont_have_any_conversations)
            }

            /* Search */
            searchFocusListener = FocusChangeListener(this@ChatHistoryFragment, 3)
            // Each text change is passed to SearchQueryFlow, and the job runs in lifecycleScope
            // until releaseResources cancels it.
            searchJob = toolbarView.searchBar.searchEdit.textChanges()
                .onEach { SearchQueryFlow(this@ChatHistoryFragment)(it) }.launchIn(lifecycleScope)
                .also { it.start() }

            // Focus is cleared before the listener is attached, so this clear is not reported to
            // it.
            toolbarView.searchBar.searchEdit.clearFocus()
            toolbarView.searchBar.searchEdit.onFocusChangeListener = searchFocusListener

            // Cancel and the toolbar action each get a listener built with this fragment and 2.
            toolbarView.cancelButton.setOnClickListener(ChatClickListener(this@ChatHistoryFragment, 2))
            toolbarView.action.setOnClickListener(ChatOptionsClickListener(this@ChatHistoryFragment, 2))
        }
    }

    /**
     * Hides the keyboard before every navigation made through this method.
     */
    fun navigate(destination: Destination) {
        hideKeyboard(null)
        navigator.navigate(this, destination)
    }

    override fun onResume() {
        super.onResume()
        // Sends OpenSearch on every resume, including a return from another screen.
        viewModel.onEvent(ChatSearchEvent.OpenSearch)
    }
}
