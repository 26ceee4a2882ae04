/*
 * Extension properties that each return one field of the flow's current value at the moment of the
 * read. Nothing is cached, so two reads in a row may come from different states if the flow emits
 * between them.
 */
package uk.co.prilano.horizon.ui.screens.callforwarding.data

import app.callforward.CallForwardState
import kotlinx.coroutines.flow.StateFlow

// The current state's fields, read straight off the state flow.
internal val StateFlow<CallForwardState>.originalSettings get() = value.originalSettings
/**
 * Each getter reads value afresh on every access. When several fields must agree, read the state
 * once into a local.
 */
internal val StateFlow<CallForwardState>.isAlwaysEnabled get() = value.isAlwaysEnabled
internal val StateFlow<CallForwardState>.alwaysNumber get() = value.alwaysNumber
internal val StateFlow<CallForwardState>.isWhenBusyEnabled get() = value.isWhenBusyEnabled
internal val StateFlow<CallForwardState>.busyNumber get() = value.busyNumber
internal val StateFlow<CallForwardState>.isWhenNoAnswerEnabled get() = value.isWhenNoAnswerEnabled
internal val StateFlow<CallForwardState>.noAnswerNumber get() = value.noAnswerNumber
internal val StateFlow<CallForwardState>.noAnswerNoOfRingsNumber get() = value.noAnswerNoOfRingsNumber
internal val StateFlow<CallForwardState>.isWhenNotReachableEnabled get() = value.isWhenNotReachableEnabled
internal val StateFlow<CallForwardState>.notReachableNumber get() = value.notReachableNumber
