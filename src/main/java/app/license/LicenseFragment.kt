/*
 * Shows the bundled EULA HTML asset in a WebView. Links tapped in the page are intercepted and
 * sent to the view model as LinkClicked events. The fragment answers OpenWebView effects by
 * opening the URL in a custom tab.
 */
package app.license

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.udf.viewBinding
import app.ui.helpers.CustomTabsHelper
import app.ui.utils.UrlInterceptingWebViewClient
import app.webview.events.LinkEvent
import app.webview.events.WebViewEvent as WebViewEffect
import app.webview.events.WebViewInitial
import uk.co.prilano.horizon.ui.screens.about.databinding.FragmentLicenseBinding
import uk.co.prilano.horizon.ui.screens.license.data.LicenseViewModel

class LicenseFragment : LicenseFragmentBase<FragmentLicenseBinding, WebViewInitial, WebViewEffect, LinkEvent, LicenseViewModel>() {
    private val viewBinding by viewBinding(FragmentLicenseBinding::bind)
    private val licenseViewModel: LicenseViewModel by viewModels()


    /**
     * requireContext throws if the fragment is no longer attached when an effect arrives.
     */
    override fun handleEffect(effect: WebViewEffect) {
        when (effect) {
            is WebViewEffect.OpenWebView -> {
                CustomTabsHelper.openUrl(this.requireContext(), effect.url)
            }
        }
    }

    /**
     * Each render call applies the settings again and reloads the asset, whatever the state holds.
     */
    override fun renderUI(state: WebViewInitial) {
        val context = this.requireContext()

        // this.viewModel resolves to the fragment-scoped licenseViewModel, so taps reach the same
        // instance the base class uses.
        val onUrlClicked: (String) -> Unit = { url: String -> this.viewModel.onEvent(LinkEvent.LinkClicked(url)) }

        with(viewBinding) {
            with(webview) {
                with(settings) {
                    setBuiltInZoomControls(true)
                }

                webViewClient = UrlInterceptingWebViewClient(StringCallbackAdapter(onUrlClicked))
                setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
                // The value is a percentage, so 225 opens the page at 225% zoom.
                setInitialScale(225)

                loadUrl("file:///android_asset/eula.html")
            }
        }
    }

    override fun bindViews() {
        viewBinding
    }

    /**
     * Exposes the viewModels()-scoped instance to the base class.
     */
    override val viewModel: LicenseViewModel get() {
        return licenseViewModel
    }

    override fun releaseResources() {
        viewBinding
    }

    companion object
}
