/*
 * Singleton view state for the lock feature that carries no data.
 */
package app.lock

import app.udf.ViewState

object NoOpLockAction : ViewState
