package addparticipant.viewmodel

import app.calls.conference.ConferenceEffect
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

/** The ongoing call a start-call screen is asked for: the request's [ConferenceEffect.CallScreenRequested.call1]. */
internal val ConferenceEffect.CallScreenRequested.ongoingCall: OngoingCall
    get() = call1
