/*
 * Lists the four call-log filter choices: all, outgoing, incoming and missed calls.
 */
package app.calllog3

enum class CallFilter {
    ALL,
    OUTGOING,
    INCOMING,
    MISSED
}
