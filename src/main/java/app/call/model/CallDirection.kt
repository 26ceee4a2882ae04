/*
 * Enumerates the two directions a call can take: incoming or outgoing.
 */
package app.call.model

enum class CallDirection {

    INCOMING,

    OUTGOING;

}
