/*
 * Fills a (String?) -> String? slot with a function that always throws WrongUsageException.
 */
package callhistory

import uk.co.prilano.horizon.domain.entities.WrongUsageException

class WrongUsageStub : suspend (String?) -> String? {
    override suspend operator fun invoke(params: String?): String = throw WrongUsageException()
}
