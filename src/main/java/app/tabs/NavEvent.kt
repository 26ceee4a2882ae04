/*
 * Navigation effects; Dismissed, a data-less singleton, is the only one.
 */
package app.tabs

import app.udf.ViewEffect

sealed class NavEvent : ViewEffect {
  object Dismissed : NavEvent()
}
