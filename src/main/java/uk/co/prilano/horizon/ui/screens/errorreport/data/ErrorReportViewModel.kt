package uk.co.prilano.horizon.ui.screens.errorreport.data

import android.os.Build
import androidx.lifecycle.SavedStateHandle
import app.analytics.Logger2
import app.credentials.CredentialStoreInterface
import app.internalevent.InternalEventBus
import app.state.factory.IdleStateFactory
import app.state.factory.MessageStateFactory
import app.state.factory.TextStateFactory
import app.udf.UdfViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import log.actions.LogAction
import log.actions.LogEffect
import log.actions.LogNone
import timber.log.Timber

/**
 * The error report screen: save the zipped logs to a document the user picks (Clear), share them
 * (Retry) or go back (Dismiss). The archive name carries the moment it was asked for.
 */
class ErrorReportViewModel(
    private val analytics: Logger2,
    private val credentialsStore: CredentialStoreInterface,
    savedStateHandle: SavedStateHandle,
    internalEventBus: InternalEventBus
) : UdfViewModel<LogNone, LogEffect, LogAction>("ErrorReport", LogNone) {

    override fun handleEvent(event: LogEffect) {
        when (event) {
            LogEffect.Clear -> {
                Timber.tag(viewModelName).d("User clicked to save logs")
                analytics.logButtonPress("save_logs", viewModelName)
                playEffect(MessageStateFactory(logName())::invoke)
            }
            LogEffect.Retry -> {
                Timber.tag(viewModelName).d("User clicked to send logs")
                analytics.logButtonPress("send_logs", viewModelName)
                playEffect(TextStateFactory(logName())::invoke)
            }
            LogEffect.Dismiss -> {
                analytics.logButtonPress("${viewModelName}_back", viewModelName)
                playEffect(IdleStateFactory()::invoke)
            }
        }
    }

    /** The device and build details written into the logs and the message that goes with them. */
    fun emailBody(): String =
        "Build: ${credentialsStore.buildVersion} " +
            "\nUser: ${credentialsStore.authUser} " +
            "\nBrand: ${Build.BRAND} " +
            "\nModel: ${Build.MODEL} " +
            "\nSDK: ${Build.VERSION.SDK_INT} "

    private fun logName() = "reports-${LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)}"
}
