/*
 * Source of the Janus info response and an availability flag derived from it.
 */
package app.janus.info

import retrofit2.Response
import uk.co.prilano.horizon.data.remote.entities.info.InfoStatus

interface InfoSource {
    suspend fun fetchInfoStatus():Response<InfoStatus>
    suspend fun isJanusAvailable():Boolean
}
