package app.dialpad

/**
 * The add-participant dial pad's state under the name its screen uses.
 */
typealias DialPadState = State
