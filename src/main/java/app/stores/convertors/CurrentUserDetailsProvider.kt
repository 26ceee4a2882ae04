package app.stores.convertors

import app.auth.AuthApi
import mappers.ContactMapper
import mappers.MessageMapper

class CurrentUserDetailsProvider (private val userSession : AuthApi, private val contactMapper : ContactMapper, val messageTransformer: MessageMapper) {

    /**
     * Id of the signed-in user, read once on first access.
     */
    val userId by lazy {
        // `lazy` caches the first result, including null, so a later sign-in is not picked up.
        userSession.getCurrentUser()?.userDetails?.id
    }
}
