/*
 * Immutable snapshot of the call forwarding screen: the loaded settings, a switch flag and
 * nullable number for each forwarding case, and the save and error flags.
 */
package app.callforward

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings

data class CallForwardState(
    val originalSettings: CallForwardSettings? = null,
    val isAlwaysEnabled: Boolean = false,
    val isWhenBusyEnabled: Boolean = false,
    val isWhenNoAnswerEnabled: Boolean = false,
    val isWhenNotReachableEnabled: Boolean = false,
    val isSaveEnabled: Boolean = false,
    val alwaysNumber: String? = null,
    val busyNumber: String? = null,
    val noAnswerNumber: String? = null,
    val noAnswerNoOfRingsNumber: String? = "3",
    val notReachableNumber: String? = null,
    val isSaveInProgress: Boolean = false,
    val hasErrorOccurred: Boolean = false,
) : ViewState
