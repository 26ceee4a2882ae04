/*
 * Lists the possible outcomes a call can end with.
 */
package app.codec

enum class CallOutcome {
    UNKNOWN,
    MISSED,
    ANSWERED,
    ERROR
}
