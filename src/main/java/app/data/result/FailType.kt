package app.data.result

/**
 * Where an [Outcome.Failure] came from: the network, the server's answer (a client error), or
 * neither known. ErrorSourceNames prints them as NETWORK, API and UNKNOWN.
 */
enum class FailType {
    NetworkError,
    ClientError,
    ServerError;

    companion object {
        val NETWORK_ERROR = NetworkError
        val FAILURE = ClientError
        val UNKNOWN = ServerError
    }
}
