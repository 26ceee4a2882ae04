/*
 * Implements InfoSource over the Retrofit API, and availability goes through InfoStatusChecker,
 * which calls back this object's fetchInfoStatus.
 */
package app.janus.info

import retrofit2.Response
import uk.co.prilano.horizon.data.remote.entities.info.InfoStatus

class RemoteInfoSource(val api:JanusInfoApi):InfoSource {
    override suspend fun fetchInfoStatus(): Response<InfoStatus> {
        return api.fetchInfo()
    }

    override suspend fun isJanusAvailable(): Boolean {
        return InfoStatusChecker.isServerAvailable(this)
    }
}
