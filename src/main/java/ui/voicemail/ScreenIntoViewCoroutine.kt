package ui.voicemail

import notification2.AppLocation
import qb.a_2
import uk.co.prilano.horizon.ui.screens.voicemail.data.VoicemailListViewModel

internal fun handleScreenCameIntoView(model: VoicemailListViewModel) {
    a_2.a.p(model.viewModelName)
    a_2.a.g("Screen came into view")

    // Messages are reloaded every time the screen becomes visible, before the notification
    // location is set.
    model.loadVoicemailMessages()
    model.notificationDispatcher.setLocation(AppLocation.Settings2)
}
