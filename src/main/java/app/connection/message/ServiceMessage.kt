package app.connection.message

/** A message received on one of the app's sockets. */
interface ServiceMessage
