/*
 * Fixed-message exception: the websocket is closed while the app still believes it open.
 */
package uk.co.prilano.horizon.domain.entities

class WebsocketIncorrectStateException : Exception("Websocket reported as closed, but app appears to think it's open, restart Websocket")
