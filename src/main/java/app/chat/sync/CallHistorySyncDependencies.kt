/*
 * Holds the remote call-log API and the two stores shared by the call-history sync function
 * objects.
 */
package app.chat.sync

import app.favorites2.SyncStore
import app.stores.convertors.CallConversions
import app.voicemail.VoicemailApi

class CallHistorySyncDependencies(
    val historyService : VoicemailApi,
    val syncRepository: SyncStore,
    val historyRepository: CallConversions,
) {
}
