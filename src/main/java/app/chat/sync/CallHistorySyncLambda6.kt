package app.chat.sync

/**
 * Returns the device id read from syncRepository as an untyped value.
 */
class CallHistorySyncLambda6(private val dependencies: CallHistorySyncDependencies) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return dependencies.syncRepository.readDeviceId()
    }
}
