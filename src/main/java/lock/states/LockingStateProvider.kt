/*
 * Delegates the () -> LockState function type to a constant lambda.
 */
package lock.states

/**
 * Provides [LockState.Locking].
 */
object LockingStateProvider : () -> LockState by {
    LockState.Locking
}
