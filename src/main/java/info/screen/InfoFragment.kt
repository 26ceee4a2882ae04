/*
 * Info screen fragment that fills its three labels once, in bindViews. It takes no action on
 * state, effects or release. Each label joins a localized string, a colon and a value from
 * ConnectivityConstants.
 */
package info.screen

import androidx.fragment.app.viewModels
import app.connectivity.ConnectivityConstants
import app.udf.ViewEvent
import app.udf.viewBinding
import infostate.InfoEffect
import infostate.InfoState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.about.databinding.FragmentInfoBinding
import uk.co.prilano.horizon.ui.screens.info.data.InfoViewModel

class InfoFragment : InfoScreenFragment<FragmentInfoBinding, InfoState, InfoEffect, ViewEvent, InfoViewModel>() {

    /**
     * The binding comes from the shared factory, so a missing view shows up as that factory's
     * NullPointerException when the binding is first read.
     */
    val viewBinding: FragmentInfoBinding by viewBinding(FragmentInfoBindingFactory.instance)

    override val viewModel: InfoViewModel by viewModels()

    override fun bindViews() {
        with(viewBinding) {
            val context = requireContext()
            // With a label "Version" and a status "x", the text reads "Version: x".
            version.text = "${context.getString(R.string.version)}: ${ConnectivityConstants.status}"
            id.text = "${context.getString(R.string.app_id)}: ${ConnectivityConstants.details}"
            versionCode.text = "${context.getString(R.string.version_code)}: ${ConnectivityConstants.flags}"
        }
    }

    override fun renderState(state: InfoState) {
        with(viewBinding) { }
    }

    override fun onEffect(effect: InfoEffect) {
    }

    override fun releaseResources() {
        with(viewBinding) { }
    }

    companion object
}
