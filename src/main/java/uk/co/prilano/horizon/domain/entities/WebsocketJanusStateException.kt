/*
 * Message-less exception whose type alone marks a Janus websocket state problem.
 */
package uk.co.prilano.horizon.domain.entities

class WebsocketJanusStateException : Exception()
