/*
 * Runs the legal notice screen, starting from LegalNoticeState. On creation it starts the library
 * load, and each LinkClicked event becomes an analytics log plus an OpenUrl effect that carries
 * the tapped url.
 */
package uk.co.prilano.horizon.ui.screens.legal.data

import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.legal.LoadLibrariesContinuation
import app.legal2.LegalEvent
import app.legal2.LegalViewEffect
import app.oss.OssLibraryParser
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewState
import dm.LegalNoticeState
import kotlinx.coroutines.launch

/**
 * The legal notice screen: loads the bundled open-source library list and opens a tapped
 * library's link.
 */
class LegalNoticeViewModel(
    private val analytics: Logger2,
    val ossLibraryParser: OssLibraryParser,
) : UdfViewModel<ViewState, LegalEvent, ViewEffect>(
    viewModelName = "LegalNotice",
    initialState = LegalNoticeState(),
) {
    init {
        // Starts once per instance in viewModelScope, so the load is cancelled if the view model
        // is cleared before it finishes.
        viewModelScope.launch { LoadLibrariesContinuation(this@LegalNoticeViewModel).run() }
    }

    override fun handleEvent(event: LegalEvent) {
        when (event) {
            is LegalEvent.LinkClicked -> {
                analytics.logButtonPress("library_link", viewModelName)
                playEffect { LegalViewEffect.OpenUrl(event.url) }
            }
        }
    }
}
