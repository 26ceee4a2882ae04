package uk.co.prilano.horizon.domain.entities

/**
 * Used when a Telecom action cannot be applied because the CallId has been changed
 */
class TelecomEventForRemovedCallIdError(action: String?, callId: String?) :
    Exception("CallId $callId was changed, action $action cannot be applied")
