/*
 * Adapts IncomingCallViewModelFactory to ViewModelProvider.Factory, fixing the incoming call and
 * ringing flag at construction so every create builds a view model for them.
 */
package app.incomingcall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

class IncomingCallViewModelFactoryProvider(
  private val factory: IncomingCallViewModel.IncomingCallViewModelFactory,
  private val incomingCall: CallIncoming,
  private val isRinging: Boolean
) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // modelClass is ignored, so the requested type must be IncomingCallViewModel for this
    // unchecked cast to hold.
    return factory.create(incomingCall, isRinging) as T
  }
}
