package app.state2

import app.enums.ScreenStateNames
import app.udf.ViewState
import app.voicemail.ui2.VoicemailListItem

data class ListState(
        var listItems: List<VoicemailListItem> = listOf(VoicemailListItem.LoadingItem.instance, VoicemailListItem.HeaderItem.instance),
        var screenState: Int = 1
) : ViewState {
    override fun toString(): String {
        return "State(listItems=$listItems, screenState=${ScreenStateNames.nameOf(screenState)})"
    }

    companion object {
        /**
         * One shared instance with var fields; assigning them changes DEFAULT for every holder.
         */
        val DEFAULT = ListState()
    }
}
