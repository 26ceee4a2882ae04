/*
 * Builds TorneLioViewModel with a SavedStateHandle holding the contact under "contact", null for a
 * new one. Its logger and favourites provider are proxies these checks do not need. Each test then
 * asks hasUnsavedChanges with chosen fields overridden and the rest left as the form starts.
 */
package uk.co.prilano.horizon.ui.screens.tornelio.data

import androidx.lifecycle.SavedStateHandle
import app.analytics.Logger2
import app.call.model.ContactCategory
import app.call.model.Presence
import favorites4.FavoritesProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.prilano.horizon.domain.entities.core.Capabilities
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Correspondence

/**
 * The external-contact form's save rule: required names and phone, and for a stored contact a
 * change against its stored details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TorneLioRulesTest {

    /**
     * Makes any interface whose calls all return null.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * The stored details the form starts from; its phone 0201 and company Acme are the values
     * changed below.
     */
    private val stored = Contact(
        id = "c1", firstName = "Ann", lastName = "Lee", name = "Ann Lee", avatarUrl = null,
        correspondence = Correspondence(emailAddress = "ann@example.org", phone = "0201", mobile = "0770", company = "Acme"),
        capabilities = Capabilities(false, false, true, false, false),
        presence = Presence.OFFLINE, isSelf = false, type = ContactCategory.PERSONAL,
    )

    /**
     * A null contact makes the form a new-contact form.
     */
    private fun viewModel(contact: Contact?) =
        TorneLioViewModel(unused<Logger2>(), unused<FavoritesProvider>(), SavedStateHandle(mapOf("contact" to contact)))

    @Test
    fun storedContactSavesOnlyWhenADetailChanged() {
        val vm = viewModel(stored)
        // Unchanged details leave nothing to save.
        assertFalse(vm.hasUnsavedChanges())
        assertTrue(vm.hasUnsavedChanges(phoneNumber = "0202"))
        assertTrue(vm.hasUnsavedChanges(companyName = "Other"))
        // Whitespace-only input does not count as a change, so blanking a required name cannot
        // make the stored contact savable.
        assertFalse(vm.hasUnsavedChanges(lastName = " "))
    }

    @Test
    fun newContactSavesOnceNamesAndPhoneAreFilled() {
        val vm = viewModel(null)
        assertFalse(vm.hasUnsavedChanges())
        // Both names without a phone are not enough.
        assertFalse(vm.hasUnsavedChanges(firstName = "Bo", lastName = "Ray"))
        // Once names and phone are all filled, a new contact can be saved.
        assertTrue(vm.hasUnsavedChanges(firstName = "Bo", lastName = "Ray", phoneNumber = "0203"))
    }
}
