package app.call.views

/**
 * Lays out the ongoing call screen's call cards; each call screen gets its own (ViewModelFactory
 * hands one to OngoingCallViewModel).
 */
class CallViewLayout
