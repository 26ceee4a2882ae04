/*
 * Provides an action that shows the internet error string resource as a message.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction
import uk.co.prilano.horizon.R

internal object InternetErrorProvider : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.ShowMessage(R.string.error_internet)
}
