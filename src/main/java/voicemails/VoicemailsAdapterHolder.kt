package voicemails

import app.voicemail.ui2.VoicemailListAdapter

/**
 * The voicemail list's adapter while its view exists; VoicemailsFragment sets and clears it.
 */
object VoicemailsAdapterHolder {
    var adapter: VoicemailListAdapter? = null
}
