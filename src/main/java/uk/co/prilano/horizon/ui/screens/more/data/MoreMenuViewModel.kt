/*
 * Drives the More menu screen, which starts with an empty option list and stays empty until a
 * DefaultOption event is handled. That event assembles the entries from the current user, a super
 * user flag and a toggle, publishes them as state, badges the settings entry, and then posts bar
 * colour and bottom navigation events on the internal bus. A MenuOptionSelected event maps the
 * entry's type to a navigation effect, usually after logging to Timber and analytics. Logout is
 * the one selection whose outcome depends on a stored preference.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.analytics.Logger2
import app.auth.AuthApi
import app.events.ViewEvent as InternalEvent
import app.feature.toggles.FeatureToggleStore
import app.flags.FeatureFlags
import app.internalevent.InternalEventBus
import app.menu2.MenuAction
import app.menu2.MenuEvent
import app.menu2.MenuState
import navigation.AboutNavigation
import navigation.ErrorReportNavigation
import navigation.FavoritesNavigation
import navigation.HelpNavigation
import navigation.LogoutConfirmationNavigation
import navigation.LogoutNavigation
import navigation.MoreMenuLoadedState
import navigation.MoreMenuState
import navigation.ProfileNavigation
import navigation.RoomOverviewNavigation
import navigation.SettingsNavigation
import navigation.TogglesNavigation
import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import users.isAdminUser
import preferences.PreferencesStore
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R

/**
 * The injected collaborators are read only inside handleEvent; the initial state holds no options.
 */
class MoreMenuViewModel(
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus,
    private val preferencesStore: PreferencesStore,
    private val experimentRouter: FeatureToggleStore,
    private val featureToggleRouter: FeatureFlags,
    private val authProvider: AuthApi
) : UdfViewModel<MenuState, MenuEvent, MenuAction>(VM_NAME, MenuState(emptyList())) {

    /**
     * VM_NAME serves as the view model name, the Timber tag and the analytics screen name. Each
     * factory object is itself a () -> MoreMenuOption, so it works directly as the lazy
     * initializer, and because the options live in the companion, each is built once on first use
     * and shared by every instance of this view model.
     */
    companion object {
        private const val VM_NAME = "MoreMenu"

        // options
        private val debugOption by lazy(DebugMenuItemFactory)
        private val togglesOption by lazy(TogglesMenuItemFactory)
        private val settingsOption by lazy(SettingsMenuItemFactory)
        private val favoritesOption by lazy(FavoritesMenuItemFactory)
        private val roomsOption by lazy(RoomsMenuItemFactory)
        private val helpOption by lazy(HelpMenuItemFactory)
        private val aboutOption by lazy(AboutMenuItemFactory)
        private val sendLogsOption by lazy(SendLogsMenuItemFactory)
        private val logoutOption by lazy(LogoutMenuItemFactory)
    }

    /**
     * Events and menu types that have no branch here fall into empty else branches and are dropped
     * without logging.
     */
    override fun handleEvent(event: MenuEvent) {
        when (event) {
            is MenuEvent.MenuOptionSelected -> {
                when (event.type) {
                    // Most branches follow the same order: tag Timber with VM_NAME, log a line,
                    // record a button press under a fixed key, then play one navigation effect.
                    MoreMenuType.SETTINGS -> {
                        Timber.tag(VM_NAME)
                        Timber.i("User clicked to go to settings")
                        analytics.logButtonPress("open_settings", VM_NAME)
                        playEffect(SettingsNavigation)
                    }

                    MoreMenuType.FAVORITES -> {
                        Timber.tag(VM_NAME)
                        Timber.i("User clicked to go to favourites")
                        analytics.logButtonPress("open_favorites", VM_NAME)
                        playEffect(FavoritesNavigation)
                    }

                    MoreMenuType.TOGGLES -> {
                        Timber.tag(VM_NAME)
                        Timber.i("User clicked to go to open feature/experiment toggles")
                        analytics.logButtonPress("open_toggles", VM_NAME)
                        playEffect(TogglesNavigation)
                    }

                    // Debug opens the profile destination and, unlike the other branches, logs
                    // nothing to Timber or analytics.
                    MoreMenuType.DEBUG -> {
                        playEffect(ProfileNavigation)
                    }

                    MoreMenuType.LOGOUT -> {
                        Timber.tag(VM_NAME)
                        Timber.i("User clicked logout button")
                        analytics.logButtonPress("logout", VM_NAME)

                        // With britetro locations disabled, logout goes ahead at once. Otherwise
                        // the screen moves to a confirmation state and a LogoutRequested event is
                        // posted on the bus.
                        if (preferencesStore.isBritetroLocationsDisabled()) {
                            playEffect(LogoutNavigation)
                        } else {
                            // The confirmation is set as state instead of played as an effect,
                            // unlike every other branch in this handler.
                            updateState(LogoutConfirmationNavigation)
                            internalEventBus.postEvent(InternalEvent.LogoutRequested)
                        }
                    }

                    MoreMenuType.ABOUT -> {
                        Timber.tag(VM_NAME)
                        Timber.i("User clicked to go to info")
                        analytics.logButtonPress("open_about", VM_NAME)
                        playEffect(AboutNavigation)
                    }

                    MoreMenuType.HELP -> {
                        Timber.tag(VM_NAME)
                        Timber.i("User clicked to open help section")
                        analytics.logButtonPress("open_help", VM_NAME)
                        playEffect(HelpNavigation)
                    }

                    MoreMenuType.SEND_LOGS -> {
                        Timber.tag(VM_NAME)
                        Timber.i("User clicked to open error report screen")
                        analytics.logButtonPress("open_send_error_report", VM_NAME)
                        playEffect(ErrorReportNavigation)
                    }

                    MoreMenuType.ROOMS -> {
                        Timber.tag(VM_NAME)
                        Timber.i("User clicked to go to room overview")
                        analytics.logButtonPress("open_room_overview", VM_NAME)
                        playEffect(RoomOverviewNavigation)
                    }

                    else -> {}
                }
            }

            // The entries are rebuilt from scratch on every DefaultOption event, so repeated
            // events replace the list instead of appending to it.
            MenuEvent.DefaultOption -> {
                val user = authProvider.getCurrentUser()
                val useSwappedRoomsExperiment = experimentRouter.getSwapMyContactsToggle().isEnabled
                // getCurrentUser is called a second time here; a null user or missing details
                // reaches isSuperUser as a null id.
                val isSuperUser = featureToggleRouter.isSuperUser(authProvider.getCurrentUser()?.userDetails?.id)
                val optionList = mutableListOf<MoreMenuOption>()

                // When present, the debug and toggles entries always lead the list.
                if (isSuperUser) {
                    optionList.addAll(listOf(debugOption, togglesOption))
                }
                // Admins get exactly one of rooms or favourites, chosen by the swap experiment,
                // and never both; non-admins and a null user get neither.
                if (user != null && user.isAdminUser()) {
                    if (useSwappedRoomsExperiment) {
                        optionList.addAll(listOf(roomsOption))
                    } else {
                        optionList.addAll(listOf(favoritesOption))
                    }
                }

                // Every user gets these five entries in this order. A user who is neither a super
                // user nor an admin sees five entries. A super user who is also an admin, with the
                // experiment on, sees eight: debug, toggles, rooms, settings, about, send logs,
                // help, logout.
                optionList.addAll(listOf(settingsOption, aboutOption, sendLogsOption, helpOption, logoutOption))

                // publish the options, then refresh the settings entry's warning icon
                updateState(MoreMenuState(optionList))
                // This pass reads state.value.menuOptions, not optionList, so it must come after
                // the MoreMenuState update. Only the settings entry is replaced, by a copy whose
                // hasBadge comes from isDndActiveWarningShown.
                updateState(MoreMenuLoadedState(state.value.menuOptions.map {
                    when (it.type) {
                        MoreMenuType.SETTINGS -> it.copy(hasBadge = preferencesStore.isDndActiveWarningShown())
                        else -> it
                    }
                }))

                // These are posted after both state updates, each time the menu loads, to set the
                // status and bottom nav bar colours and to show the bottom navigation.
                internalEventBus.run {
                    postEvent(InternalEvent.UpdateStatusBarColor(R.color.background))
                    postEvent(InternalEvent.UpdateBottomNavBarColor(R.color.bottom_nav))
                    postEvent(InternalEvent.ShowBottomNavigation(true))
                }
            }

            else -> {
                // no other actions to handle
            }
        }
    }
}
