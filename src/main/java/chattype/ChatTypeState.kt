package chattype

import app.udf.ViewState

/**
 * The chat-type screen shows fixed options, so its state holds nothing.
 */
object ChatTypeState : ViewState
