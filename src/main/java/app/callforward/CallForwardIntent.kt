/*
 * Events the call forwarding screen sends to its view model. Each forwarding case (always, busy,
 * no answer, not reachable) has one intent carrying its typed number and one carrying its switch
 * flag. No answer also has a ring count, and there are plain back and save events.
 */
package app.callforward

import app.udf.ViewEvent

/**
 * What the call forwarding screen sends its view model.
 */
sealed class CallForwardIntent : ViewEvent {
    data class AlwaysNumberDefined(
        val number: String,
    ) : CallForwardIntent()

    data class BusyNumberDefined(
        val number: String,
    ) : CallForwardIntent()

    data class NoAnswerNumberDefined(
        val number: String,
    ) : CallForwardIntent()

    /**
     * The ring count arrives as an Int, while CallForwardState keeps it as a nullable String.
     */
    data class NoAnswerNumberOfRingsDefined(
        val numberOfRings: Int,
    ) : CallForwardIntent()

    data class NotReachableNumberDefined(
        val number: String,
    ) : CallForwardIntent()

    data class AlwaysSwitchedChanged(
        val isEnabled: Boolean,
    ) : CallForwardIntent()

    data class WhenBusySwitchedChanged(
        val isEnabled: Boolean,
    ) : CallForwardIntent()

    data class WhenNoAnswerSwitchedChanged(
        val isEnabled: Boolean,
    ) : CallForwardIntent()

    data class WhenNotReachableSwitchedChanged(
        val isEnabled: Boolean,
    ) : CallForwardIntent()

    /**
     * These carry no value, unlike the SwitchedChanged intents, which pass the new flag.
     */
    object BackNavigation : CallForwardIntent()
    object SaveButtonClicked : CallForwardIntent()
}
