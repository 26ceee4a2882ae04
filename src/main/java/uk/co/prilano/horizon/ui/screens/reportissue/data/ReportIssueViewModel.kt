/*
 * Backs a two-entry menu for sending an error report and visiting the help centre, turning menu
 * events into analytics records and navigation effects. The starting state holds both entries,
 * with send-logs first, plus the current connectivity status. On creation it asks, through the
 * internal event bus, for the status bar and bottom navigation bar to use the surface colour. Each
 * handled event logs under the view model's name as the Timber tag, records a button press and
 * plays one navigation effect.
 */
package uk.co.prilano.horizon.ui.screens.reportissue.data

import app.analytics.Logger2
import app.connectivity.ConnectivityConstants
import app.indicator.IconConfiguration
import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import app.events.ViewEvent as InternalEvent
import app.internalevent.InternalEventBus
import app.menu.MenuEvent
import app.menu.MenuState
import app.udf.UdfViewModel
import app.udf.ViewEffect
import groupdetail.navigation.NavigateBackProvider
import groupdetail.navigation.NavigateHomeProvider
import groupdetail.navigation.NavigateUpProvider
import javax.inject.Inject
import timber.log.Timber
import uk.co.prilano.horizon.R

class ReportIssueViewModel @Inject constructor(
    private val analytics: Logger2,
    internalEventBus: InternalEventBus,
) : UdfViewModel<MenuState, MenuEvent, ViewEffect>("ReportIssueScreen", initialState = MenuState(arrayListOf(sendLogsItem, helpItem), ConnectivityConstants.status)) {

    /**
     * Runs once per instance, after the superclass constructor has taken the initial state.
     */
    init {
        internalEventBus.postEvent(InternalEvent.UpdateStatusBarColor(R.color.surface))
        internalEventBus.postEvent(InternalEvent.UpdateBottomNavBarColor(R.color.surface))
    }

    override fun handleEvent(event: MenuEvent) {
        when (event) {
            is MenuEvent.MenuOptionSelected ->  {
                // SEND_LOGS plays NavigateUpProvider and HELP plays NavigateHomeProvider; any
                // other type only logs a warning and plays no effect.
                when (event.type) {
                    MoreMenuType.SEND_LOGS -> {
                        Timber.tag(viewModelName)
                        Timber.d("User clicked to open error report screen")
                        analytics.logButtonPress("open_send_error_report", viewModelName)
                        playEffect(NavigateUpProvider)
                    }
                    MoreMenuType.HELP -> {
                        Timber.tag(viewModelName)
                        Timber.d("User clicked to open help section")
                        analytics.logButtonPress("open_help", viewModelName)
                        playEffect(NavigateHomeProvider)
                    }
                    else -> {
                        Timber.tag(viewModelName)
                        Timber.w("No other options should be available")
                    }
                }
            }
            // MenuEventNone is handled as the back action.
            MenuEvent.MenuEventNone -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked to go back")
                analytics.logButtonPress("back", viewModelName)
                playEffect(NavigateBackProvider)
            }
        }
    }

    companion object {
        /**
         * Built on first access, which happens when the constructor builds the initial state;
         * lazy's default synchronized mode means every instance shares the same option object.
         */
        private val sendLogsItem: MoreMenuOption by lazy {
            MoreMenuOption(
                type = MoreMenuType.SEND_LOGS,
                startIcon = R.drawable.ic_file,
                name = R.string.submit_error_report,
                hasBadge = false,
                IconConfiguration.CHEVRON
            )
        }

        /**
         * Second menu entry; like sendLogsItem it shows no badge and ends with a chevron.
         */
        private val helpItem: MoreMenuOption by lazy {
            MoreMenuOption(
                type = MoreMenuType.HELP,
                startIcon = R.drawable.ic_pop_out,
                name = R.string.visit_help_centre,
                hasBadge = false,
                IconConfiguration.CHEVRON
            )
        }

    }
}
