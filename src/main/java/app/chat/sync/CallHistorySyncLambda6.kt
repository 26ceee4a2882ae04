package app.chat.sync

/**
 * Returns the device id read from syncRepository.
 */
class CallHistorySyncLambda6(private val dependencies: CallHistorySyncDependencies) : suspend () -> String? {
    override suspend operator fun invoke(): String? {
        return dependencies.syncRepository.readDeviceId()
    }
}
