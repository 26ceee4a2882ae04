/*
 * Holds a coroutine dispatcher so it can be passed around as one value.
 */
package app.voicemail.remote

import kotlinx.coroutines.CoroutineDispatcher

class ServiceHolder(
    val service: CoroutineDispatcher
)
