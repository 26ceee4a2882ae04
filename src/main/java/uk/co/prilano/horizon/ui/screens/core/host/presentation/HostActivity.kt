/*
 * Hosts the activity shell around the navigation host: a bottom navigation bar, an ongoing-call
 * header, an incoming-call header and a no-connection banner. Clicks, destination changes, deep
 * links and each resume are turned into NavigationEvent values and passed to viewModel.onEvent.
 * MainState values arrive in onState, which redraws the headers, window bar colours and bottom
 * menu. onState keeps the last bottom-navigation state and start destination so the graph is set
 * once and the menu is rebuilt only when its state changes. NavigationAction values arrive in
 * onEffect, which navigates through the injected navigator or shows a dialog or toast.
 */
package uk.co.prilano.horizon.ui.screens.core.host.presentation

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import badge.updateBadge
import base.BaseHostActivity
import binding.ActivityHostBinding
import app.ui.nav.BottomNavListener
import app.navigation4.MainState
import app.navigation4.NavigationAction
import app.navigation4.NavigationEvent
import javax.inject.Inject
import timber.log.Timber
import app.navigation.Navigator as AppNavigator
import app.navigation.NavDirections as Destination
import permission.PermissionRequester
import ui.state.BottomNavigationState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.call.AudioDeviceType
import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel

class HostActivity : BaseHostActivity<MainState, NavigationEvent, NavigationAction>() {

    /**
     * Created by viewModels(), so it is scoped to this activity and the same instance is returned
     * across configuration changes.
     */
    override val viewModel: HostViewModel by viewModels()

    /**
     * Inflated on first access with no locking (NONE), so it must only be touched from the main
     * thread; setupViews and onCreateBinding are the first readers.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHostBinding.inflate(layoutInflater)
    }

    /**
     * Filled by injection; reading it before injection runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: AppNavigator

    @Inject
    lateinit var permissionRequester: PermissionRequester
    /**
     * Bottom-navigation state last applied to navBottom. It is null until the first state arrives,
     * so the first onState always rebuilds the menu.
     */
    private var lastNavState: BottomNavigationState? = null
    /**
     * Start destination seen in the previous state. It stays null until a state carries a non-null
     * one, which keeps the graph setup in onState pending until then.
     */
    private var lastStartDestination: Int? = null

    /**
     * Only reads the three binding properties; the first read runs the lazy inflate so the views
     * exist before later setup uses them.
     */
    override fun setupViews() {
        // Accessing the binding inflates it
        with(viewBinding) {
            navBottom
            headerOnCall
            headerIncomingCall
        }
    }

    /**
     * Sets the content view, then connects bottom-bar clicks, destination changes and both call
     * headers to view-model events, attaches the permission requester and forwards a launch deep
     * link.
     */
    override fun onCreateBinding() {
        // Install the splash screen before the content is set
        installSplashScreen()

        setContentView(viewBinding.root)
        val bottomNavigationView = viewBinding.navBottom

        // Called by BottomNavListener with a page name; becomes a ScreenVisit event.
        val menuVisitListener: (String) -> Unit = { pageName ->
            viewModel.onEvent(NavigationEvent.ScreenVisit(pageName))
        }
        // Used for user taps on a bottom-bar item; the item id is sent unchanged as
        // BottomNavOptionSelected.
        val menuClickListener: (Int) -> Unit = { menuId ->
            viewModel.onEvent(NavigationEvent.BottomNavOptionSelected(menuId))
        }
        // Called by BottomNavListener when the controller's destination changes, with a menu id,
        // as BottomNavOptionChanged.
        val menuChangeListener: (Int) -> Unit = { menuId ->
            viewModel.onEvent(NavigationEvent.BottomNavOptionChanged(menuId))
        }

        // The cast throws if fragment_nav_host is not a NavHostFragment; the layout must supply
        // one before this line runs.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        bottomNavigationView.setOnItemSelectedListener { menuItem: MenuItem ->
            val menuId = menuItem.itemId
            menuClickListener(menuId)
            // Returning true lets the bar show the tapped item as selected; the navigation itself
            // is left to the view model's response.
            true
        }
        // Every destination change from the nav controller goes through BottomNavListener, which
        // gets both callbacks and the bar view.
        navHostFragment.navController.addOnDestinationChangedListener(
            BottomNavListener(
                menuChangeListener,
                menuVisitListener,
                bottomNavigationView,
            )
        )


        // Setup Press listener for On Call
        viewBinding.headerOnCall.run {
            // Each of the four on-call controls sends its own fixed event; the header root itself
            // sends Pause, so a tap outside the buttons still reaches the view model.
            buttonHangUp.setOnClickListener { viewModel.onEvent(NavigationEvent.Resume) }
            root.setOnClickListener { viewModel.onEvent(NavigationEvent.Pause) }
            buttonMic.setOnClickListener { viewModel.onEvent(NavigationEvent.Create) }
            buttonSpeaker.setOnClickListener { viewModel.onEvent(NavigationEvent.Destroy) }
        }

        // Same pattern for the incoming-call header: voice answer, video answer, hang up and a tap
        // on the header each send a distinct event.
        viewBinding.headerIncomingCall.run {
            buttonAnswerVoice.setOnClickListener {
                viewModel.onEvent(NavigationEvent.Back)
            }
            buttonAnswerVideo.setOnClickListener {
                viewModel.onEvent(NavigationEvent.Up)
            }
            buttonHangUp.setOnClickListener {
                viewModel.onEvent(NavigationEvent.Reload)
            }
            root.setOnClickListener {
                viewModel.onEvent(NavigationEvent.Stop)
            }
        }


        // Gives the requester this activity; the NoOp effect later calls request on it.
        permissionRequester.attachActivity(this)

        // Only a VIEW intent that carries a Uri counts as a deep link; any other launch intent is
        // left as it is.
        intent?.let {
            if (
                intent.action == Intent.ACTION_VIEW &&
                intent?.data != null
            ) {
                viewModel.onEvent(
                    NavigationEvent.DeepLinkRequested(
                        intent.data!!
                    )
                )

                // Clears the activity's intent after forwarding, so a later getIntent() does not
                // return the same link and it is not sent twice.
                setIntent(null)
            }
        }
    }

    /**
     * Applies one MainState to the views. Headers and colours are set on every call; the graph is
     * set only once; the bottom menu block runs only when bottomNavigationState differs from the
     * last one applied.
     */
    override fun onState(state: MainState) {
        with(viewBinding) {
            val window = this@HostActivity.window

            // The navigation graph is only set up for the first state
            val populateVisibility = lastStartDestination == null

            // The container is shown when any of its three headers is visible and hidden only when
            // all three are hidden.
            headerContainer.isVisible = state.webSocketConnectionState.isVisible ||
                    state.ongoingCallHeaderState.isVisible ||
                    state.incomingCallHeaderState.isVisible

            // shouldForceHide overrides isVisible: the banner shows only when the state wants it
            // visible and does not force it hidden.
            headerNoConnection.root.isVisible = state.webSocketConnectionState.run {
                isVisible && !shouldForceHide
            }
            // messageToDisplay is passed to getString, so it must be a string resource id.
            headerNoConnection.title.text = getString(state.webSocketConnectionState.messageToDisplay)

            window.navigationBarColor =
                ContextCompat.getColor(this@HostActivity, state.navBarColor)

            // Either call header wins over the state's own colour: while a call header is visible
            // the status bar uses backgroundCallHeader and statusBarColor is ignored.
            if (state.ongoingCallHeaderState.isVisible || state.incomingCallHeaderState.isVisible) {
                window.statusBarColor = ContextCompat.getColor(this@HostActivity, R.color.backgroundCallHeader)
            } else {
                window.statusBarColor = ContextCompat.getColor(this@HostActivity, state.statusBarColor)
            }

            // Example: first state has a null start destination, so nothing happens and
            // lastStartDestination stays null; a later state with destination X inflates
            // main_graph, sets X as start and sets the graph; after that lastStartDestination is
            // X, so a state with Y skips this block.
            if (state.navGraphStartingDestination != null && populateVisibility) {
                val host = fragmentNavHost.getFragment<NavHostFragment>()
                val graphInflater = host.navController.navInflater
                val navGraph = graphInflater.inflate(R.navigation.main_graph)

                val controller = host.navController
                navGraph.setStartDestination(state.navGraphStartingDestination!!)
                controller.setGraph(navGraph, null)
            }

            // Compared with equals; an identical state leaves menu items, badges and the checked
            // item untouched.
            if (lastNavState != state.bottomNavigationState) {
                navShadow.isVisible = state.bottomNavigationState.isBottomNavigationShadowVisible
                navBottom.isVisible = state.bottomNavigationState.isBottomNavigationVisible

                // First pass removes every item whose flag is off; removeItem does nothing when
                // the item is already absent.
                if (state.bottomNavigationState.run { !isChatMenuVisible }) {
                    navBottom.menu.removeItem(R.id.destination_chat_history)
                }
                if (state.bottomNavigationState.run { !isDialPadVisible }) {
                    navBottom.menu.removeItem(R.id.destination_dial_pad)
                }
                if (state.bottomNavigationState.run { !isCallLogVisible }) {
                    navBottom.menu.removeItem(R.id.destination_call_history)
                }
                if (state.bottomNavigationState.run { !isRoomVisible }) {
                    navBottom.menu.removeItem(R.id.destination_room)
                }
                if (state.bottomNavigationState.run { !isFavoritesVisible }) {
                    navBottom.menu.removeItem(R.id.destination_favourites_main)
                }
                if (state.bottomNavigationState.run { !isMoreVisible }) {
                    navBottom.menu.removeItem(R.id.destination_more)
                }
                // Items are re-added only while the menu holds fewer items than the bar allows; a
                // full menu skips the whole re-add block.
                if (navBottom.menu.children.count() != navBottom.maxItemCount) {
                    // An item is added only when its flag is on and it is missing, so repeated
                    // states do not duplicate it.
                    if (state.bottomNavigationState.run { isChatMenuVisible } &&
                        navBottom.menu.findItem(R.id.destination_chat_history) == null
                    ) {
                        // The menu index from the state is used as the item's order, which places
                        // it among the others; the title doubles as its content description text.
                        navBottom.menu.add(
                            0,
                            R.id.destination_chat_history,
                            state.bottomNavigationState.chatMenuIndex,
                            getString(R.string.cont_desc_chat_history)
                        )
                        // getItem takes a position, so the icon goes to whichever item sits at the
                        // index given by the state.
                        navBottom.menu.getItem(state.bottomNavigationState.chatMenuIndex)
                            .setIcon(R.drawable.menu_item_chat)
                    }
                    if (state.bottomNavigationState.run { isDialPadVisible } &&
                        navBottom.menu.findItem(R.id.destination_dial_pad) == null
                    ) {
                        navBottom.menu.add(
                            0,
                            R.id.destination_dial_pad,
                            state.bottomNavigationState.dialMenuIndex,
                            getString(R.string.cont_desc_dial_pad)
                        )
                        navBottom.menu.getItem(state.bottomNavigationState.dialMenuIndex)
                            .setIcon(R.drawable.menu_item_dialpad)
                    }
                    if (state.bottomNavigationState.run { isCallLogVisible } &&
                        navBottom.menu.findItem(R.id.destination_call_history) == null
                    ) {
                        navBottom.menu.add(
                            0,
                            R.id.destination_call_history,
                            state.bottomNavigationState.callMenuIndex,
                            getString(R.string.cont_desc_call_history)
                        )
                        navBottom.menu.getItem(state.bottomNavigationState.callMenuIndex)
                            .setIcon(R.drawable.menu_item_call)
                    }
                    if (state.bottomNavigationState.run { isRoomVisible } &&
                        navBottom.menu.findItem(R.id.destination_room) == null
                    ) {
                        navBottom.menu.add(
                            0,
                            R.id.destination_room,
                            state.bottomNavigationState.roomMenuIndex,
                            getString(R.string.cont_desc_rooms)
                        )
                        navBottom.menu.getItem(state.bottomNavigationState.roomMenuIndex)
                            .setIcon(R.drawable.menu_item_room)
                    }
                    if (state.bottomNavigationState.run { isFavoritesVisible } &&
                        navBottom.menu.findItem(R.id.destination_favourites_main) == null
                    ) {
                        navBottom.menu.add(
                            0,
                            R.id.destination_favourites_main,
                            state.bottomNavigationState.favoriteMenuIndex,
                            getString(R.string.cont_desc_favourites)
                        )
                        navBottom.menu.getItem(state.bottomNavigationState.favoriteMenuIndex)
                            .setIcon(R.drawable.menu_item_favorite)
                    }
                    if (state.bottomNavigationState.run { isMoreVisible } &&
                        navBottom.menu.findItem(R.id.destination_more) == null
                    ) {
                        navBottom.menu.add(
                            0,
                            R.id.destination_more,
                            state.bottomNavigationState.moreMenuIndex,
                            getString(R.string.cont_desc_more)
                        )
                        navBottom.menu.getItem(state.bottomNavigationState.moreMenuIndex)
                            .setIcon(R.drawable.ic_more_horizontal)
                    }
                }
                // Badges are refreshed for chat, call history and rooms with their unread counts
                // on every menu rebuild.
                navBottom.updateBadge(
                    R.id.destination_chat_history,
                    state.bottomNavigationState.unreadMessageNotifications
                )
                navBottom.updateBadge(
                    R.id.destination_call_history,
                    state.bottomNavigationState.unreadCallLogNotifications
                )
                navBottom.updateBadge(
                    R.id.destination_room,
                    state.bottomNavigationState.unreadRoomNotifications
                )

                // The More badge has no count: it is created if needed and shown, or, when absent,
                // the null-safe call leaves nothing to hide.
                if (state.bottomNavigationState.showMoreMenuBadge) {
                    val badge = navBottom.getOrCreateBadge(R.id.destination_more)
                    badge.isVisible = true
                } else {
                    val badge = navBottom.getBadge(R.id.destination_more)
                    badge?.isVisible = false
                }

                // -1 means no destination to select; a non-null item found for the id is marked
                // checked without a selection event.
                if (state.bottomNavigationState.selectedDestinationId != -1) {
                    val menuItem =
                        navBottom.menu.findItem(state.bottomNavigationState.selectedDestinationId)
                    menuItem?.isChecked = true
                }
                // Stored last, so the next identical state skips everything above.
                lastNavState = state.bottomNavigationState
            }

            // Calls
            headerOnCall.run {
                val callState = state.ongoingCallHeaderState
                // The bad-quality banner follows its own flag even when the on-call header itself
                // is hidden.
                headerBadCallQuality.root.isVisible = callState.isBadQualityCallHeaderVisible

                root.isVisible = callState.isVisible
                // When the header is hidden its name, avatar and buttons are left as they were.
                if (callState.isVisible) {
                    headerName.text = callState.name
                    headerAvatarImage.isVisible = callState.isAvatarImageVisible
                    // The contact avatar needs both a contact and the avatar flag; otherwise it is
                    // made invisible so it keeps its space in the layout.
                    if (callState.contact != null && callState.isAvatarVisible) {
                        headerAvatar.isVisible = true
                        headerAvatar.bindContact(
                            contact = callState.contact
                        )
                    } else {
                        // Hide avatar but keep it in the layout
                        headerAvatar.isInvisible = true
                    }

                    if (callState.isAvatarImageVisible) {
                        headerAvatarImage.isVisible = true
                    } else {
                        headerAvatarImage.isVisible = false
                    }

                    // Muted shows the mic-off icon on the highlighted call background; unmuted
                    // shows mic-on on the default background.
                    if (callState.isMuteEnabled) {
                        buttonMic.icon = ContextCompat.getDrawable(
                            this@HostActivity,
                            R.drawable.ic_mic_off
                        )
                        buttonMic.setBackgroundResource(R.drawable.background_button_call)
                    } else {
                        buttonMic.icon = ContextCompat.getDrawable(
                            this@HostActivity,
                            R.drawable.ic_mic_on
                        )
                        buttonMic.setBackgroundResource(R.drawable.background_button_call_default)
                    }

                    // While the call is on hold the speaker button is dimmed to half opacity and
                    // disabled, but its icon still follows the audio device.
                    buttonSpeaker.alpha = if (callState.isOnHold) 0.5f else 1f
                    buttonSpeaker.isEnabled = !callState.isOnHold
                    // The when is used as a value and lists all five AudioDeviceType results of
                    // fromType; UNKNOWN falls back to the same phone icon as PHONE_HEAR.
                    buttonSpeaker.icon = when (AudioDeviceType.fromType(callState.audioDeviceType)) {
                        AudioDeviceType.PHONE_HEAR -> ContextCompat.getDrawable(
                            this@HostActivity,
                            R.drawable.ic_phone_color_on_primary
                        )

                        AudioDeviceType.SPEAKER -> ContextCompat.getDrawable(
                            this@HostActivity,
                            R.drawable.ic_speaker_on
                        )

                        AudioDeviceType.BLUETOOTH -> ContextCompat.getDrawable(
                            this@HostActivity,
                            R.drawable.ic_bluetooth
                        )

                        AudioDeviceType.HEADSET -> ContextCompat.getDrawable(
                            this@HostActivity,
                            R.drawable.ic_headset
                        )

                        AudioDeviceType.UNKNOWN -> ContextCompat.getDrawable(
                            this@HostActivity,
                            R.drawable.ic_phone_color_on_primary
                        )
                    }
                }
            }

            // Unlike the on-call header, these fields are set even when the header is hidden.
            headerIncomingCall.run {
                val callState = state.incomingCallHeaderState
                root.isVisible = callState.isVisible
                headerName.text = callState.name
                // Exactly one of image and avatar is set invisible from isAvatarVisible; the
                // contact check below then overrides that choice.
                headerAvatarImage.isInvisible = !callState.isAvatarVisible
                headerAvatar.isInvisible = callState.isAvatarVisible

                // With a contact the avatar is shown and bound; without one the image is shown and
                // the avatar made invisible, whatever isAvatarVisible said.
                if (callState.contact != null) {
                    headerAvatar.isVisible = true
                    headerAvatar.bindContact(
                        contact = callState.contact
                    )
                } else {
                    headerAvatarImage.isVisible = true
                    headerAvatar.isInvisible = true
                }
            }

            // Recorded at the end so populateVisibility above saw the previous value.
            lastStartDestination = state.navGraphStartingDestination
        }
    }

    /**
     * Runs one NavigationAction: call and screen actions navigate, NoOp asks the requester for a
     * permission, and the remaining actions show a dialog or toast.
     */
    override fun onEffect(effect: NavigationAction) {
        when (effect) {
            is NavigationAction.OpenCall -> {
                // Opens the ongoing call for the given request without clearing the back stack.
                navigateTo(
                    Destination.OngoingCall(
                        effect.outgoingCallRequest,
                    ),
                    false
                )
            }

            is NavigationAction.OpenScreen -> {
                Timber.tag("HostScreen")
                Timber.d("Destination selected: ${effect.destination.javaClass.simpleName}")
                // Takes the first fragment of the activity's own fragment manager as the origin;
                // first() throws NoSuchElementException if there are none.
                val currentFragment = navigator.let {
                    supportFragmentManager.let {
                        it.fragments
                    }
                }.first()
                navigator.navigate(
                    from = currentFragment,
                    to = effect.destination
                )
            }

            is NavigationAction.GoToIncomingCallScreen -> {
                // The incoming call screen is opened with showBackButton set, keeping the current
                // back stack.
                navigateTo(
                    Destination.IncomingCall(
                        callIncoming = effect.incomingCall,
                        showBackButton = true
                    ),
                    false
                )
            }

            NavigationAction.NoOp -> {
                // The requester gets false with empty granted and denied handlers, so the result
                // does not change this screen.
                permissionRequester.request(
                    false,
                    onGranted = {

                    },
                    onDenied = {

                    }
                )
            }

            // Cancelable dialog whose only button just closes it.
            NavigationAction.Dismiss -> {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.google_play_not_available))
                    .setCancelable(true)
                    .setPositiveButton(
                        getString(R.string.close_app)
                    ) { _, _ -> }
                    .show()
            }

            // Not cancelable, so it can only be left through the update button.
            NavigationAction.Logout -> {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.app_out_of_date))
                    .setCancelable(false)
                    .setPositiveButton(
                        getString(R.string.update)
                    ) { _, _ ->
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                        } catch (e: ActivityNotFoundException) {
                            Timber.w(e, "No activity to open the store listing")
                        }
                    }
                    .show()
            }

            is NavigationAction.ShowMessage -> {
                // The application context is used so the toast is not tied to this activity's
                // window.
                Toast.makeText(
                    applicationContext,
                    effect.message,
                    Toast.LENGTH_LONG
                ).show()
            }

            // Login is opened with clearBackStack true, so the navigator is asked to pop the
            // existing stack.
            NavigationAction.Back -> {
                navigateTo(
                    Destination.Login,
                    true
                )
            }

            // Opens the ongoing call screen with no outgoing request, keeping the back stack.
            NavigationAction.Home -> {
                navigateTo(
                    Destination.OngoingCall(
                        outgoingCallRequest = null
                    ),
                    false
                )
            }
        }
    }

    /**
     * Navigates from the fragment the nav host currently shows. The host's first child fragment is
     * used as the origin; first() throws if the host has no child yet.
     */
    private fun navigateTo(destination: Destination, clearBackStack: Boolean) {
        val fragment = supportFragmentManager.run {
            findFragmentById(
                R.id.fragment_nav_host
            ) as NavHostFragment
        }
        val currentFragment = fragment.childFragmentManager.fragments.first()
        navigator.navigate(
            from = currentFragment,
            to = destination,
            popBackStack = clearBackStack
        )
    }

    /**
     * On the login destination, back finishes the activity; anywhere else the default back
     * handling runs.
     */
    override fun onBackPressed() {
        if (viewBinding.fragmentNavHost.findNavController().currentDestination?.id == R.id.destination_login) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /** The host runs as a single task: a link opened while it runs comes here and is kept like one that starts it. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Same check as in onCreateBinding, but the new intent is not stored, so getIntent() keeps
        // returning the old one.
        if (intent.action == Intent.ACTION_VIEW && intent.data != null) {
            viewModel.onEvent(NavigationEvent.DeepLinkRequested(intent.data!!))
        }
    }

    /**
     * Start is sent on every resume, including the first one after creation.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onEvent(NavigationEvent.Start)
    }

    companion object
}
