package app.http

import kotlinx.coroutines.Deferred

/**
 * A started coroutine whose result is awaited later: kotlinx's Deferred under the name the
 * screens' holders use.
 */
typealias DeferredJob = Deferred<Any?>
