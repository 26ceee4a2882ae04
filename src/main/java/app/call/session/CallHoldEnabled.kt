/*
 * Defines a hold event that carries only the id of the call being held.
 */
package app.call.session

data class CallHoldEnabled(val id: String) : CallEvent
