/*
 * Immutable ViewState with the group name, clear-text button visibility and a loading flag,
 * defaulting to empty and false.
 */
package app.groups

import app.udf.ViewState

data class GroupState(
    val groupName: String = "",
    val isClearTextButtonVisible: Boolean = false,
    val isLoading: Boolean = false,
) : ViewState {
    /**
     * Prints as State(...) rather than GroupState(...).
     */
    override fun toString(): String = "State(" +
            "groupName=$groupName, " +
            "isClearTextButtonVisible=$isClearTextButtonVisible, " +
            "isLoading=$isLoading" +
            ")"
}
