/*
 * When invoked, asks the signalling client to create a SIP registration, passing a fresh random
 * UUID string each time.
 */
package app.call.registration

import java.util.UUID

internal class RegistrationIdProvider(
    private val signallingClient: RegistrationSignallingClientImpl,
    private val callId: Long?
) : () -> Unit {
    override fun invoke() {
        signallingClient.createSipRegistration(UUID.randomUUID().toString())
    }
}
