package callhistory

import history.ChatHistoryData
import uk.co.prilano.horizon.domain.entities.WrongUsageException

class WrongUsageStub : suspend (String) -> ChatHistoryData? {
    /**
     * Always throws WrongUsageException and never returns, so the non-null return type holds.
     */
    override suspend operator fun invoke(params: String): ChatHistoryData = throw WrongUsageException()
}
