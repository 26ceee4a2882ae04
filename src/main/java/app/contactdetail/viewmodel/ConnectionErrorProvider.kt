/*
 * Supplies an action that shows the internet error message string resource.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction
import uk.co.prilano.horizon.R

internal object ConnectionErrorProvider : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.ShowMessage(R.string.error_internet)
}
