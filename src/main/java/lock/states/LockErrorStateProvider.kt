/*
 * Delegates the () -> LockState function type to a constant lambda.
 */
package lock.states

/**
 * Provides [LockState.LockError].
 */
object LockErrorStateProvider : () -> LockState by {
    LockState.LockError
}
