/*
 * Defines the one-off ViewEffect outputs. Only OpenCallLog carries data, and its contact and name
 * may be null.
 */
package app.calllog2

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class CallLogEvent : ViewEffect {

    data class OpenCallLog(val number: String, val contact: Contact?, val name: String?) :
        CallLogEvent()

    object NoContentEvent : CallLogEvent()
    object ReloadEvent : CallLogEvent()
}
