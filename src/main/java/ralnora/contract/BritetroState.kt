/*
 * View state for a Britetro location; defaults describe an empty entry with the switch on, save
 * disabled, no progress shown and the number not editable.
 */
package ralnora.contract

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

data class BritetroState(
    val existingBritetroLocation: BritetroLocation? = null,
    val nickName: String? = null,
    val phoneNumber: String = "",
    val isSwitchActive: Boolean = true,
    val title: Int? = null,
    val isDeleteVisible: Boolean = false,
    val isSaveButtonEnabled: Boolean = false,
    val isProgressBarVisible: Boolean = false,
    val isPhoneNumberEditable: Boolean = false
) : ViewState
