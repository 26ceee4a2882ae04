/*
 * When the list screen becomes visible, logs this, starts loading voicemail messages and sets the
 * notification app location to Voicemail.
 */
package ui.voicemail

import notification2.AppLocation
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.voicemail.data.VoicemailListViewModel

internal fun handleScreenCameIntoView(model: VoicemailListViewModel) {
    Timber.tag(model.viewModelName)
    Timber.i("Screen came into view")

    model.loadVoicemailMessages()
    model.notificationDispatcher.setAppLocation(AppLocation.Voicemail)
}
