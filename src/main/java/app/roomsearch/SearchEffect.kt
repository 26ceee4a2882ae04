/*
 * Room search view effects: a string-resource message, a Contact whose detail to open, and
 * parameterless back, close and dismiss signals.
 */
package app.roomsearch

import androidx.annotation.StringRes
import uk.co.prilano.horizon.domain.entities.core.Contact
import app.udf.ViewEffect

sealed class SearchEffect : ViewEffect{
    data class ShowMessage(@StringRes val message:Int) : SearchEffect()
    data class GoToRoomDetail(val contact: Contact) : SearchEffect()
    object Back: SearchEffect()
    object Close: SearchEffect()
    object Dismiss: SearchEffect()
}
