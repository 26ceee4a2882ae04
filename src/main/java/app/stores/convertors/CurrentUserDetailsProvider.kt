package app.stores.convertors

import app.auth.AuthApi
import app.mappers.CurrentUserMapper
import app.mappers.ParticipantMapper

class CurrentUserDetailsProvider (private val userSession : AuthApi, val contactMapper : CurrentUserMapper, val messageTransformer: ParticipantMapper) {

    /**
     * Id of the signed-in user, read once on first access.
     */
    val userId by lazy {
        // `lazy` caches the first result, including null, so a later sign-in is not picked up.
        userSession.getCurrentUser()?.userDetails?.id
    }
}
