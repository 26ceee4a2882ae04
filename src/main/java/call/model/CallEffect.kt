/*
 * Defines the closed set of call effects; Dismiss is its only member.
 */
package call.model

import app.udf.ViewEffect

sealed class CallEffect : ViewEffect {
    object Dismiss : CallEffect()
}
