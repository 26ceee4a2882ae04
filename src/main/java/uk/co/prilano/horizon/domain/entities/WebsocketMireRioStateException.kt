package uk.co.prilano.horizon.domain.entities

/**
 * Carries no message, so only the type marks a MireRio websocket state problem.
 */
class WebsocketMireRioStateException : Exception()
