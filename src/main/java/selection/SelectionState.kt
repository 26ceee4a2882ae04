package selection

/**
 * The transfer active-calls page's state under the name its view model uses.
 */
typealias SelectionState = ui.calltransfer.State
