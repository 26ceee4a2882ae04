/*
 * Enumerates six call states; no transitions between them are enforced here.
 */
package app.call.model

enum class CallState {

    RINGING,
    ANSWERED,
    ENDED,
    RECONNECTING,
    BUSY,
    ERROR;

}
