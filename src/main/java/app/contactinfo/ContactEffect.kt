/*
 * Closed set of one-off effects the contact screen emits. Parameterless cases are singletons,
 * while the others carry a call request, a contact, a link or a message resource.
 */
package app.contactinfo

import app.udf.ViewEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class ContactEffect    : ViewEffect {

    object NavigateBack                                                     : ContactEffect()
    /**
     * OpenCall and OpenCallOptions carry the same request type, so only the case itself tells the
     * receiver which to perform.
     */
    data class  OpenCall         (val outgoingCallRequest: OutgoingCallRequest)        : ContactEffect()
    data class  OpenCallOptions  (val outgoingCallRequest: OutgoingCallRequest)        : ContactEffect()
    object ShowCallPrompt                                                   : ContactEffect()
    data class  OpenProfile(val contact: Contact)                                     : ContactEffect()

    data class  OpenWebView      (val link: String)                                         : ContactEffect()
    object      CloseContactInfo                                                                  : ContactEffect()
    /**
     * The message is a string resource ID and defaults to error_internet when none is passed.
     */
    data class ShowMessage(val message:Int = R.string.error_internet)                        : ContactEffect()
}
