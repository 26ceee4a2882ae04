/*
 * Events fed into navigation handling: lifecycle stages from create to destroy, a
 * bottom-navigation option changed or selected by its id, requested deep-link URIs, up and back
 * presses, reloads, and screen visits named by a destination string.
 */
package app.navigation4

import android.net.Uri

import androidx.annotation.IdRes
import app.udf.ViewEvent

sealed class NavigationEvent : ViewEvent {

  data class BottomNavOptionChanged(@IdRes val option: Int) : NavigationEvent()

  data class BottomNavOptionSelected(@IdRes val option: Int) : NavigationEvent()

  object Pause : NavigationEvent()

  object Create : NavigationEvent()

  object Destroy : NavigationEvent()

  data class DeepLinkRequested(val uri: Uri) : NavigationEvent()

  object Resume : NavigationEvent()

  object Reload : NavigationEvent()

  object Stop : NavigationEvent()

  object Up : NavigationEvent()

  object Back : NavigationEvent()

  object Start : NavigationEvent()

  data class ScreenVisit(val destination: String) : NavigationEvent()
}
