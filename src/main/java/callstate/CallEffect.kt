package callstate

/**
 * The add-participant active-calls page's effects under the name its view model uses: the page's
 * own [app.callstate.CallParticipantAction] (ShowConfirmation, ShowError and ShowMaxCallsError are
 * declared with it).
 */
typealias CallEffect = app.callstate.CallParticipantAction
