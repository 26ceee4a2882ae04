package app.connection

/** Companion instance of SocketStateUtils. */
class StateCompanion
