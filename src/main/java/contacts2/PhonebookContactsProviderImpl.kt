package contacts2

import android.content.Context

import app.contacttype.g1_2
import app.contacttype.h1_2
import app.contacttype.i0_2
import app.contacttype.j_2
import app.contacttype.k_2
import app.contacttype.n1_2
import app.contacttype.q_2
import app.contacttype.t_2
import app.contacttype.v1_2
import app.contacttype.v_2
import app.contacttype.y0_2
import app.contacttype.y1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.util2.f_2
import app.call.model.ContactCategory
import app.call.model.Presence
import app.utils.toE164

import uk.co.prilano.horizon.domain.entities.core.Capabilities
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Correspondence

class PhonebookContactsProviderImpl(context: Context) : PhonebookContactsProvider {
    val client: q_2 =
        run {
            val sourceDelegate = gh.e_2()
            val config = o8.c_2()
            val listenerRegistry = v_2()
            val listenerSource = r8.b_2(sourceDelegate)
            val applicationContext = context.applicationContext
            val contextComponent = t_2(context.applicationContext.applicationContext)
            val contextService = l8.b_2(context.applicationContext.applicationContext)
            listenerRegistry.a.add(listenerSource.a)
            q_2(applicationContext, contextComponent, contextService, listenerSource, config, listenerRegistry)
        }

    val projection: Set<k8.b_2> =
        setOf(
            i0_2.l.d_4,
            i0_2.l.a,
            i0_2.l.b,
            i0_2.p.c,
            i0_2.e.c,
            i0_2.c.a,
            i0_2.c.h,
        )

    /**
     * Returns the first convertible contact whose number, in E.164 form, equals the given
     * number's, or null if none does.
     */
    override suspend fun queryContactsByPhoneNumber(phoneNumber: String): Contact? {
        val e164 = phoneNumber.toE164()
        val request =
            (client.e() as k_2).apply {
                m = false
                m(projection)
            }
        val rows = withContext(j8.a_2.a, j8.b_2(request, null) as suspend CoroutineScope.() -> j_2.a_2)
        val found =
            (rows as Iterable<f_2>)
                .mapNotNull { it.toContactOrNull() }
                .firstOrNull {
                    // Both sides are normalised so that differently formatted numbers match, and
                    // contacts without a number never match.
                    val normalized = it.correspondence.phoneNumber?.toE164()
                    normalized != null && normalized == e164
                }
        return found
    }

    override suspend fun queryContacts(phoneNumber: String): List<Contact> {
        val request =
            (client.e() as k_2).apply {
                b(phoneNumber)
                R()
                m(projection)
            }
        val rows = withContext(j8.a_2.a, j8.b_2(request, null) as suspend CoroutineScope.() -> j_2.a_2)
        // Rows that fail conversion are skipped, so the list can be shorter than the rows
        // returned.
        return (rows as Iterable<f_2>).mapNotNull { it.toContactOrNull() }
    }

    override suspend fun queryContactsById(id: String): Contact? {
        val contacts = client
        val idMatches: i0_2.() -> y1_2<*> = {
            val field = i0_2.c.a
            // Escapes the LIKE wildcards so the id is matched literally.
            val builder = StringBuilder()
            for (char in id) {
                // For id "a_b%" the pattern value becomes a\_b\%, matched with ESCAPE '\'.
                if (char == '%' || char == '_') builder.append("\\" + char) else builder.append(char)
            }
            y1_2(k8.h0_2(field), y0_2.b_2.c_2.a_2.b, v1_2(builder.toString(), v1_2.a_2("placeholder"), false), "ESCAPE '\\'", 16)
        }
        val request =
            h1_2(contacts, true, null, d.a_2.p(contacts), null, h1_2.v.value, Int.MAX_VALUE, 0, false)
                .apply {
                    p = n1_2.d(i0_2.a_5.idMatches(), t)
                    m = false
                    b(projection)
                }
        val rows = withContext(j8.a_2.a, j8.c_2(request, null) as suspend CoroutineScope.() -> g1_2.a_2)
        // Only the first row that converts is returned, and later matches are ignored.
        return rows
            .firstNotNullOfOrNull { it.toContactOrNull() }
    }

    fun f_2.toContactOrNull(): Contact? {
        // Only the first source entry of a row is read.
        val source = n0.q0_2.a(this).firstOrNull() as m8.x?
        var displayName = source?.r
        var phoneticName = source?.t
        // Rows lacking a phone number, an avatar entry or a thumbnail URL yield null, and every
        // caller drops them.
        val phoneNumber = source?.q ?: return null
        val avatarUrl =
            g6.a_2.z(ea.q_2.P(ea.`q_2$a`(ea.f_2(m9.n_2.N(this.n), s8.f_2.m, ea.p_2.t), s8.e_2())))
                .firstOrNull() as m8.h0_2? ?: return null
        val thumbUrl = avatarUrl.s ?: return null
        // If either name is missing, both are replaced, even one that was present: phoneticName
        // becomes empty and displayName becomes the number.
        if (displayName == null || phoneticName == null) {
            phoneticName = ""
            displayName = phoneNumber
        }
        // The email is optional, and without one the correspondence email stays null.
        val email =
            g6.a_2.z(ea.q_2.P(ea.`q_2$a`(ea.f_2(m9.n_2.N(this.n), s8.b_2.m, ea.p_2.t), s8.a_2())))
                .firstOrNull() as m8.j_2?
        return Contact(
            this.l.toString(),
            displayName,
            phoneticName,
            phoneNumber,
            this.t.toString(),
            Correspondence(
                email?.s,
                null,
                thumbUrl,
                16,
            ),
            Capabilities(
                false,
                false,
                true,
                false,
                false,
            ),
            Presence.UNKNOWN,
            false,
            ContactCategory.PHONE,
        )
    }
}
