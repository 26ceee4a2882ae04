package app.contactdetail.viewmodel

import app.contacts.ContactAction
import uk.co.prilano.horizon.R

/**
 * Shows the generic error message when removing a favourite fails.
 */
internal object FavoriteRemoveErrorProvider : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.ShowMessage(R.string.error_generic)
}
