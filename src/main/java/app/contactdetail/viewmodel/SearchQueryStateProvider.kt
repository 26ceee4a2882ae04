/*
 * Provides a CopyEmail action that carries the stored query string unchanged.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction

internal class SearchQueryStateProvider(
    private val query: String
) : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.CopyEmail(query)
}
