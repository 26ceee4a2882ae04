/*
 * Bridges OkHttp WebSocket callbacks for one socket to a ProgressListener, tagging every report
 * with socketId. Text and binary frames become strings, go through the SocketMessageDecoder, and
 * are passed on only when decoding yields a message. Close and failure callbacks are mapped to a
 * SocketClosedReason and reported as one SocketClosedEvent. The closed flag makes whichever of
 * onClosed or onFailure arrives first the only one reported.
 */
package app.connection.decoder

import app.connection.listener.ProgressListener
import app.connection.message.ServiceMessage
import app.socket.SocketClosedEvent
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.socket.SocketClosedReason
import java.net.ProtocolException
import java.net.SocketTimeoutException

class ConnectionWebSocketListener<T : ServiceMessage>(
  private val socketName: String,
  private val socketId: Long,
  private val decoder: SocketMessageDecoder<T>,
  private val listener: ProgressListener<T>
) : WebSocketListener() {

  private var closed = false
  /**
   * Stays empty until onOpen, so a failure before the handshake completes logs an empty url.
   */
  private var url = ""

  override fun onOpen(webSocket: WebSocket, response: Response) {
    getLogger().i("Websocket onOpen")
    listener.onBufferingChanged(false, socketId)
    this.url = response.request.url.toString()
    getLogger().i("Websocket onOpen \"url=$url\"")
  }

  override fun onMessage(webSocket: WebSocket, text: String) {
    return handleMessage(text)
  }

  /**
   * Binary frames are read as UTF-8 and then handled exactly like text frames.
   */
  override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
    return handleMessage(bytes.utf8())
  }

  private fun handleMessage(text: String) {
    getLogger().i("IN: $text")
    // A null from the decoder drops the frame, after it has already been logged.
    val message = decoder.decode(text)
    if (message != null) {
      listener.onSeekCompleted(message, socketId)
    }
  }

  /**
   * Code 1005 marks a close frame that carried no status and may not be sent back, so it is
   * answered with 1000 instead.
   */
  override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
    // Answers a close the server starts; onClosed follows once both sides have sent theirs.
    webSocket.close(if (code == 1005) 1000 else code, reason)
  }

  override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
    // Any code not listed, for example 1002 or 1008, maps to TempError, the same as 1013.
    fun mapReason(): SocketClosedReason =
      when (code) {
        1000 -> SocketClosedReason.LocallyInitiated
        1006 -> SocketClosedReason.ServerError
        1011 -> SocketClosedReason.ServerError
        1013 -> SocketClosedReason.TempError
        1001 -> SocketClosedReason.Default
        else -> SocketClosedReason.TempError
      }

    if (!closed) {
      closed = true
      listener.onStateChanged(SocketClosedEvent(mapReason()), socketId)
      getLogger().i("Websocket onClosed \"url=$url\" $code $reason")
    }
  }

  override fun onFailure(
    webSocket: WebSocket,
    t: Throwable,
    response: Response?
  ) {
    if (!closed) {
      closed = true
      getLogger().e(t, """onFailure "url=$url" $t $response """)
      when (t) {
        is ProtocolException -> {
          listener.onStateChanged(SocketClosedEvent(SocketClosedReason.AuthError), socketId)
        }

        is SocketTimeoutException -> {
          getLogger().i("Websocket timed out")
          listener.onStateChanged(SocketClosedEvent(SocketClosedReason.ServerError), socketId)
        }

        else -> {
          // A null message becomes the text "null", which matches no entry and so reports
          // NoInternet.
          val messageText = t.message.toString()
          // Matching ignores case and finds each entry anywhere in the text, so "Failed to connect
          // (Connection refused)" gives ServerError while "Unable to resolve host" gives
          // NoInternet.
          val reason = if (knownFailureMessages.firstOrNull { messageText.contains(it, true) }
            != null) {
            SocketClosedReason.ServerError
          } else {
            SocketClosedReason.NoInternet
          }
          getLogger().i("Websocket will report reason: $reason")
          getLogger().i("Websocket closed with message: ${t.message}")
          listener.onStateChanged(SocketClosedEvent(reason), socketId)
        }
      }
    }
  }

  /**
   * Tags each log line with the socket name so that output from several sockets can be told apart.
   */
  private fun getLogger() =
    Timber.tag("ConnectionListener - $socketName")

  companion object {
    // Failure messages containing one of these are reported with the same reason as a timeout
    val knownFailureMessages = listOf(
      "400", "401", "402", "403", "404", "405", "406", "407", "408", "409", "410", "411", "412",
      "413", "414", "415", "416", "417", "418", "421", "422", "423", "424", "426", "428", "429",
      "431", "444", "451", "499",
      "500", "501", "502", "503", "504", "505", "506", "507", "508", "510", "511", "599",
      "(Connection refused)",
    )
  }
}
