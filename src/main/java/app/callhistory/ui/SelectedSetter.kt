/*
 * Function object that sets the held switch view's selected flag to the passed boolean.
 */
package app.callhistory.ui

import views.SwitchViewHolder

class SelectedSetter(private val switchView: SwitchViewHolder) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        switchView.view.isSelected = selected
    }
}
