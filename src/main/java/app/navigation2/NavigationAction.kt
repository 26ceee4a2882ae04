/*
 * Base for navigation view events; subclasses must share its package and module.
 */
package app.navigation2

import app.udf.ViewEvent

sealed class NavigationAction : ViewEvent
