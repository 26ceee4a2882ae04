package app.voicemail.remote

import app.http.z

/**
 * Wraps the given service unchanged and adds no behaviour.
 */
class ServiceHolder(
    val service: z
)
