/*
 * A sealed view event type with no subtypes declared here.
 */
package app.transfer.state

import app.udf.ViewEvent

sealed class TransferStateBase: ViewEvent {
}
