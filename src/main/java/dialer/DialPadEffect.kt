package dialer

/**
 * The add-participant dial pad's effects under the name its view model uses.
 */
typealias DialPadEffect = app.dialpad.CallEffect
