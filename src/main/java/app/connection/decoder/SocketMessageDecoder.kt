/*
 * Turns raw frame text into a message, or null to drop it.
 */
package app.connection.decoder

interface SocketMessageDecoder<out T> {
  fun decode(raw: String): T?
}
