/*
 * Pairs a call with a flag saying whether it is selected.
 */
package app.call

import app.call2.Call

data class ActiveCall(
    val isSelected: Boolean,
    @JvmField
    val call: Call
)
