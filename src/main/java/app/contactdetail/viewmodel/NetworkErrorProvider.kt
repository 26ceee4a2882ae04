/*
 * Yields a ShowMessage action with the internet error string, the same as InternetErrorProvider.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction
import uk.co.prilano.horizon.R

internal object NetworkErrorProvider : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.ShowMessage(R.string.error_internet)
}
