/*
 * Checkbox screen state, where checkBoxEnabled starts false and screenState starts as
 * LoadResult.Empty.
 */
package app.mfa.setup

import app.udf.ViewState

data class CheckBoxState(
    val checkBoxEnabled : Boolean = false,
    val screenState: LoadResult = LoadResult.Empty
) : ViewState {

    override fun toString(): String =
        "State(checkBoxEnabled=$checkBoxEnabled, screenState=$screenState)"

    companion object {
        /**
         * Shared default, equal to any CheckBoxState() because equality is by value.
         */
        val DEFAULT: CheckBoxState = CheckBoxState()
    }
}
