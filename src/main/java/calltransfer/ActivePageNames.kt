package calltransfer

import ui.calltransfer.CallTransferEvent

// The active-calls page reads its view model through a getter, and the transfer effect's calls as
// the first (the selected call) and the second (the call picked on the page).
internal fun CallTransferActiveFragment.getViewModel() = viewModel
internal val CallTransferEvent.TransferCall.firstCall get() = call1
internal val CallTransferEvent.TransferCall.secondCall get() = call2
