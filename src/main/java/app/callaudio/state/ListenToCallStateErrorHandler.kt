/*
 * Has the shape of a flow catch handler for CallState: on an error it tags the logger with the
 * view model's name and logs the throwable. It emits nothing to the collector.
 */
package app.callaudio.state

import app.analytics.Logger2
import kotlinx.coroutines.flow.FlowCollector
import app.call2.CallState
import uk.co.prilano.horizon.ui.screens.evnevio.audio.data.CallAudioViewModel

class ListenToCallStateErrorHandler(
    private val viewModel: CallAudioViewModel
) : suspend (FlowCollector<CallState>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<CallState>, exception: Throwable) {
        Logger2.logger.tag(viewModel.viewModelName)
        Logger2.logger.error(exception)
    }
}
