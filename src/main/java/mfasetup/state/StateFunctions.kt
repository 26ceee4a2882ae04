package mfasetup.state

/**
 * The MFA set-up screens' state steps: a reducer gives the next state from the old one, an
 * effect or factory gives the effect to play.
 */
typealias Reducer<S> = (S) -> S

typealias Effect<E> = () -> E

typealias Factory<E> = () -> E
