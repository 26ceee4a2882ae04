/*
 * Delegates the () -> LockState function type to a constant lambda.
 */
package lock.states

/**
 * Provides [LockState.Unlocking].
 */
object UnlockingStateProvider : () -> LockState by {
    LockState.Unlocking
}
