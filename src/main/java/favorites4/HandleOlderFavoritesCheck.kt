/*
 * Returns the contacts repository's lastModified() outcome unchanged; its time may be null.
 */
package favorites4

import app.data.result.Outcome
import java.time.LocalDateTime

class HandleOlderFavoritesCheck(
    private val provider: FavoritesProviderImpl
) {
    suspend operator fun invoke(): Outcome<LocalDateTime?> =
        provider.contactsRepository.lastModified()

}
