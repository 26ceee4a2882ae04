/*
 * Defines two singleton view events, so a when over ScreenEffect needs only Empty and Closed to be
 * exhaustive.
 */
package app.share

import app.udf.ViewEvent

sealed class ScreenEffect : ViewEvent {
    object Empty : ScreenEffect()
    object Closed : ScreenEffect()
}
