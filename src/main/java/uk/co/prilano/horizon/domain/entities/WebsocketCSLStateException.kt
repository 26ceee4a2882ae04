/*
 * Message-less exception whose type alone marks a CSL websocket state problem.
 */
package uk.co.prilano.horizon.domain.entities

class WebsocketCSLStateException : Exception()
