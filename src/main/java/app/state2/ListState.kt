package app.state2

import app.enums.ScreenStateNames
import app.udf.ViewState
import app.voicemail.ui2.VoicemailListItem

data class ListState(
        var listItems: List<VoicemailListItem> = listOf(VoicemailListItem.LoadingItem, VoicemailListItem.HeaderItem),
        var screenState: Int = 1
) : ViewState {
    override fun toString(): String {
        return "State(listItems=$listItems, screenState=${ScreenStateNames.nameOf(screenState)})"
    }

    /**
     * The codes of screenState: 1 shows the list, 2 the empty state when no message is listed,
     * 3 the error state.
     */
    object State {
        const val Standard = 1
        const val Empty = 2
        const val Error = 3
    }

    companion object {
        /**
         * One shared instance with var fields; assigning them changes DEFAULT for every holder.
         */
        val DEFAULT = ListState()
    }
}
