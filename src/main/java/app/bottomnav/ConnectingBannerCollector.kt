/*
 * Writes a connecting flag into the shared banner state's visibility, keeping its other fields.
 */
package app.bottomnav

class ConnectingBannerCollector(private val service: WebSocketConnectionStateService) {

    suspend fun collect(connecting: Boolean) {
        service.mutableState.value = service.mutableState.value.copy(isVisible = connecting)

    }

}
