/*
 * Turns a failed Outcome into a user-facing string resource: network failures get the internet
 * message, while client and server failures share the generic one. All three public methods return
 * the same text.
 */
package error.message

import android.content.Context
import app.data.result.FailType
import app.data.result.Outcome
import uk.co.prilano.horizon.R

class ErrorMessageMapper(val context: Context) {
    /**
     * The when has no else, so it must cover every FailType to compile.
     */
    fun getErrorMessage(providerResponse: Outcome.Failure): String = when (providerResponse.failType) {
        FailType.NetworkError -> context.getString(R.string.error_internet)
        FailType.ClientError -> context.getString(R.string.error_generic)
        FailType.ServerError -> context.getString(R.string.error_generic)
    }

    fun mapError(providerResponse: Outcome.Failure): String = getErrorMessage(providerResponse)

    fun messageFor(providerResponse: Outcome.Failure): String = getErrorMessage(providerResponse)
}
