package app.chat.sync

/**
 * A sync step that does nothing and yields no value.
 */
class NoOpSyncStep {

    /**
     * Nothing? admits only null, so this step can never yield a real value.
     */
    suspend operator fun invoke(): Nothing? = null

}
