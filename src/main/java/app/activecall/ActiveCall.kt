/*
 * Pairs a call with whether it is the selected one.
 */
package app.activecall

import app.call2.Call

data class ActiveCall(
    val isSelected: Boolean,
    @JvmField
    val call: Call
)
