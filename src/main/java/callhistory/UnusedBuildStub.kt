package callhistory

import uk.co.prilano.horizon.domain.entities.WrongUsageException

// Always fails: this operation must not be used on the chat group store.
class UnusedBuildStub(){
    /**
     * Every call throws regardless of id, so the slot it fills never completes.
     */
    suspend fun invocation(id: String?): String {
        throw WrongUsageException()
    }
}
