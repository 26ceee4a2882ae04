/*
 * Drives the signed-in app's contacts screens under Robolectric against the in-process stub
 * server, checking both what the screens show and what reaches the server's Store. Each test
 * launches through AppStart and signs in, usually reaching the favourites list through
 * openFavourites, then clicks views and polls with AppStart.waitFor until the screen and the Store
 * agree. Every read or write of Store here takes its lock with synchronized(Store). names and
 * openDetail read the favourites list after forcing a layout. callFromTheDialPadAndHangUp places a
 * call from the dial pad and ends it from the server. firstRun builds parameters for running the
 * sync worker by hand.
 */
package uk.co.prilano.horizon

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowTelecomManager
import stubserver.Entry
import stubserver.External
import stubserver.Store
import uk.co.prilano.horizon.data.workers.FavoritesDataSyncWorker
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment
import uk.co.prilano.horizon.ui.screens.contactdetail.presentation.ContactDetailFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment
import uk.co.prilano.horizon.ui.screens.favorites.presentation.FavoritesFragment
import uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment
import uk.co.prilano.horizon.ui.screens.tornelio.presentation.TorneLioFragment

/** The contacts area after signing in: the favourites list, favourites added and removed, a contact's detail, an external contact. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ContactsTest : AppJobTest() {

    /** Signs [user] (alice unless named) in and opens their favourites from the More menu. */
    private fun openFavourites(user: String = "alice"): FragmentActivity {
        // The app has to be launched before signIn, whose lambda is the condition that marks
        // sign-in as finished: the dial screen is where it lands.
        val activity = AppStart.launch()
        AppStart.signIn(activity, user, "$user-pass") { AppStart.currentScreen(activity) is DialFragment }
        // Idling after the click lets the More destination's navigation settle before "My
        // contacts" is looked up by its visible text.
        activity.findViewById<View>(R.id.destination_more)!!.performClick()
        AppStart.idle()
        AppStart.tap(activity, "My contacts")
        AppStart.waitFor { AppStart.currentScreen(activity) is FavoritesFragment }
        return activity
    }

    /** The names in the favourites list's rows. */
    private fun names(activity: FragmentActivity): List<String> {
        // Returns an empty list while the list is not yet in the hierarchy, so a waitFor condition
        // built on it keeps polling instead of throwing.
        val list = activity.findViewById<ViewGroup>(R.id.list_favorites) ?: return emptyList()
        // Forcing an exact 1080 by 1920 measure and layout lets a list that creates its rows
        // during layout have them attached before children is read. Only rows that fit that size
        // are seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Rows without a text_name view, or whose text is null, are dropped by mapNotNull rather
        // than failing.
        return list.children.mapNotNull { it.findViewById<TextView>(R.id.text_name)?.text?.toString() }.toList()
    }

    /** Opens the detail of the favourite named [name]. */
    private fun openDetail(activity: FragmentActivity, name: String): View {
        // Waiting on names also lays the list out again, so the row clicked next is attached.
        AppStart.waitFor { name in names(activity) }
        activity.findViewById<ViewGroup>(R.id.list_favorites)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == name }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ContactDetailFragment }
        // Returns the detail fragment's root view so the caller can find its buttons.
        return AppStart.currentScreen(activity)!!.requireView()
    }

    /**
     * The set holds the ids of the default user's server entries in state "ADDED". Entries in any
     * other state are left out, so a removed favourite drops out of the set.
     */
    private fun aliceFavourites() = synchronized(Store) {
        Store.users.values.first { it.username == "alice" }.contacts.filter { it.state == "ADDED" }.map { it.contactId }.toSet()
    }

    /**
     * Checks the seeded favourites, then adds a new entry only on the server and has the sync
     * worker carry it into the local database and the list.
     */
    @Test
    fun favouritesListShowsTheServersFavouritesAndTheSyncWorkerStoresNewOnes() {
        val activity = openFavourites()
        AppStart.waitFor { names(activity).containsAll(listOf("Bob Baker", "Carol Chen")) }

        // Dave is added from another device; the app's sync worker brings him into the database and the list.
        synchronized(Store) { Store.users.values.first { it.username == "alice" }.contacts += Entry("u-dave", "ADDED", Store.now(), Store.now()) }
        // The worker comes from the application's own WorkManager configuration, so it is built
        // with the app's dependencies. createWorkerWithDefaultFallback falls back to the default
        // factory if that factory returns null.
        val factory = (RuntimeEnvironment.getApplication() as Configuration.Provider).workManagerConfiguration.workerFactory
        val worker = factory.createWorkerWithDefaultFallback(RuntimeEnvironment.getApplication(), FavoritesDataSyncWorker::class.java.name, firstRun())
        // doWork is called directly, outside WorkManager scheduling. The cast holds because the
        // sync worker is a CoroutineWorker.
        assertEquals(ListenableWorker.Result.success(), runBlocking { (worker as CoroutineWorker).doWork() })
        // first() takes one emission of the local favourites flow and stops collecting, so the
        // read ends instead of following the flow.
        val stored = runBlocking(Dispatchers.IO) { AppStart.component.localFavoritesService.get().getAll().first() }
        // containsAll rather than equality, so any other stored favourites do not break the check.
        assertTrue(stored.map { it.contact.id }.containsAll(listOf("u-bob", "u-carol", "u-dave")))
        AppStart.waitFor { "Dave Dale" in names(activity) }
    }

    /**
     * Each click waits for both the server's Store and the button label to change, so the change
     * has made the round trip to the server.
     */
    @Test
    fun removingAndAddingAFavouriteOnTheDetailReachesTheServer() {
        val activity = openFavourites()
        val detail = openDetail(activity, "Carol Chen")
        val button = detail.findViewById<TextView>(R.id.button_favorite)!!
        // Waiting for the "Remove" label makes sure the first click removes the favourite rather
        // than adds it.
        AppStart.waitFor { button.isShown && button.text == "Remove from favourites" }
        button.performClick()
        AppStart.waitFor { "u-carol" !in aliceFavourites() && button.text == "Add to favourites" }
        button.performClick()
        AppStart.waitFor { "u-carol" in aliceFavourites() && button.text == "Remove from favourites" }
    }

    @Test
    fun contactDetailShowsTheContactAndOpensTheirChatAndCallsThem() {
        // The device's part: the user has allowed the microphone and the phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE
        )
        val activity = openFavourites()
        var detail = openDetail(activity, "Bob Baker")
        assertEquals("Bob Baker", detail.findViewById<TextView>(R.id.text_name)!!.text.toString())
        assertEquals("1002", detail.findViewById<TextView>(R.id.text_number)!!.text.toString())

        // The chat button is clicked only once it is shown.
        AppStart.waitFor { detail.findViewById<View>(R.id.button_chat)!!.isShown }
        detail.findViewById<View>(R.id.button_chat)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatDetailFragment }
        // Going back must return to the detail, which shows the chat was opened on top of it.
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.waitFor { AppStart.currentScreen(activity) is ContactDetailFragment }

        // The detail view is looked up again because coming back from the chat may have given the
        // fragment a new view.
        detail = AppStart.currentScreen(activity)!!.requireView()
        detail.findViewById<View>(R.id.button_call)!!.performClick()
        // The call screen is found among the nav host's child fragments. Fragments without a view
        // are skipped.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        var call: OngoingCallFragment? = null
        // call is assigned inside the condition, so the fragment found is kept once waiting ends.
        AppStart.waitFor {
            call = host.childFragmentManager.fragments.filterIsInstance<OngoingCallFragment>().firstOrNull { it.view != null }
            call != null
        }
        // Bob's phone number is called, shown under his name.
        val request = call!!.sharedViewModel.outgoingCallRequest()!!
        // The request held by the shared view model carries the full international number, while
        // the detail's text_number showed the short one.
        assertEquals("+441130001002", request.destination)
        assertEquals("Bob Baker", request.display)
        // The call screen is a dialog fragment, and its dialog must be showing.
        assertTrue(call!!.dialog!!.isShowing)
    }

    @Test
    fun anExternalContactIsAddedFromTheFavouritesTab() {
        val activity = openFavourites()
        activity.findViewById<View>(R.id.button_add)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is TorneLioFragment }
        val form = AppStart.currentScreen(activity)!!.requireView()
        // Idling after each setText lets the form's listeners run before the next field is typed
        // or the save button is checked.
        fun type(id: Int, text: String) {
            form.findViewById<EditText>(id)!!.setText(text)
            AppStart.idle()
        }
        type(R.id.edit_first_name, "Fay")
        type(R.id.edit_phone, "+441130007777")
        type(R.id.edit_mobile, "+447700900777")
        // Without a last name the form can't be saved.
        assertFalse(form.findViewById<View>(R.id.button_save)!!.isEnabled)
        type(R.id.edit_last_name, "Foster")
        // Polls rather than asserts, because enabling may come after the idle.
        AppStart.waitFor { form.findViewById<View>(R.id.button_save)!!.isEnabled }
        form.findViewById<View>(R.id.button_save)!!.performClick()
        // Passes once any added entry has an external record matching all four fields. The == true
        // check turns an entry without an external record into false.
        AppStart.waitFor {
            synchronized(Store) {
                Store.users.values.first { it.username == "alice" }.contacts
                    .any { it.state == "ADDED" && it.external?.let { x -> x.firstName == "Fay" && x.lastName == "Foster" && x.phone == "+441130007777" && x.mobile == "+447700900777" } == true }
            }
        }
    }

    @Test
    fun theSeededExternalContactIsEditedAndDeletedFromItsDetail() {
        val activity = openFavourites()
        // Reads the current screen each time it is called, because the detail is a different view
        // by the time the form is opened a second time.
        fun openForm(): View {
            val detail = AppStart.currentScreen(activity)!!.requireView()
            AppStart.waitFor { detail.findViewById<View>(R.id.button_edit)!!.isShown }
            detail.findViewById<View>(R.id.button_edit)!!.performClick()
            AppStart.waitFor { AppStart.currentScreen(activity) is TorneLioFragment }
            return AppStart.currentScreen(activity)!!.requireView()
        }
        // Re-reads the entry from Store on each call. After deletion the entry stays with state
        // "DELETED", so the final check still finds it.
        fun dan() = synchronized(Store) {
            Store.users.values.first { it.username == "alice" }.contacts.first { it.external?.firstName == "Dan" }
        }
        openDetail(activity, "Dan Driver")
        var form = openForm()
        // The form holds Dan's details: unchanged, there is nothing to save.
        assertEquals("+441130009999", form.findViewById<EditText>(R.id.edit_phone)!!.text.toString())
        assertFalse(form.findViewById<View>(R.id.button_save)!!.isEnabled)
        form.findViewById<EditText>(R.id.edit_phone)!!.setText("+441130008888")
        form.findViewById<EditText>(R.id.edit_mobile)!!.setText("+447700900888")
        // One idle after both edits lets the form register them before save is clicked.
        AppStart.idle()
        form.findViewById<View>(R.id.button_save)!!.performClick()
        // Waits both for the server to have the new phone number and for the form to return to the
        // detail.
        AppStart.waitFor { dan().external!!.phone == "+441130008888" && AppStart.currentScreen(activity) is ContactDetailFragment }
        // The company was never touched on the form, so this shows that saving keeps fields the
        // user did not edit while it stores the new mobile number.
        assertEquals(listOf("Parts Ltd", "+447700900888"), dan().external!!.let { listOf(it.company, it.mobile) })
        // The detail shows the details as edited.
        val detail = AppStart.currentScreen(activity)!!.requireView()
        // Polled, because the detail may refresh only after the save has gone through.
        AppStart.waitFor { detail.findViewById<TextView>(R.id.text_number)!!.text.toString() == "+441130008888" }
        // Dan had no mobile number when his detail opened: the one added brings its call button.
        AppStart.waitFor { detail.findViewById<View>(R.id.button_mobile)!!.isShown }

        // The second form opens with the saved mobile number, so the form loads the latest
        // details.
        form = openForm()
        assertEquals("+447700900888", form.findViewById<EditText>(R.id.edit_mobile)!!.text.toString())
        form.findViewById<View>(R.id.button_delete)!!.performClick()
        // Once Dan is no longer among the contacts his detail closes by itself.
        AppStart.waitFor { dan().state == "DELETED" && AppStart.currentScreen(activity) is FavoritesFragment && "Bob Baker" in names(activity) && "Dan Driver" !in names(activity) }
    }

    @Test
    fun searchingTheFavouritesTabFindsPeopleAndOpensTheirDetail() {
        // Signs in as a different user, whose favourites hold a single seeded contact.
        val activity = openFavourites("bob")
        AppStart.waitFor { names(activity) == listOf("Alice Archer") }
        // Past the search field's half-second debounce with nothing typed: its empty text searches
        // nothing, and the favourites stay.
        repeat(100) { AppStart.idle(); Thread.sleep(10) }
        assertEquals(listOf("Alice Archer"), names(activity))
        // edit_text is the search field of the favourites tab.
        val search = activity.findViewById<EditText>(R.id.edit_text)!!
        search.requestFocus()
        AppStart.idle()
        search.setText("dale")
        // Typing replaces the favourites with the matches: only the one matching contact remains.
        AppStart.waitFor { names(activity) == listOf("Dave Dale") }
        val detail = openDetail(activity, "Dave Dale")
        // The search result opens the same detail screen as a favourite.
        assertEquals("1004", detail.findViewById<TextView>(R.id.text_number)!!.text.toString())
    }

    @Test
    fun aDialledNumberOfAnExternalContactIsCalledUnderTheirName() {
        // Set up before the app is launched, ahead of any call placed from the dial pad.
        AppStart.allowSelfManagedCalls()
        // Alice keeps an external contact of her own (one no other test edits).
        synchronized(Store) {
            // The entry carries an External record, so it is listed under that record's first and
            // last name.
            Store.users.values.first { it.username == "alice" }.contacts +=
                Entry("x-gina", "ADDED", Store.now(), Store.now(), External("x-gina", "Gina", "Grant", "+441130005555"))
        }
        val activity = openFavourites()
        AppStart.waitFor { "Gina Grant" in names(activity) }
        // Back through the More menu to the dial pad.
        activity.onBackPressedDispatcher.onBackPressed()
        // Any screen other than the favourites counts, so only leaving the list is awaited here.
        AppStart.waitFor { AppStart.currentScreen(activity) !is FavoritesFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.waitFor { AppStart.currentScreen(activity) is DialFragment }
        // The number is Gina's, alice's external contact: the call shows her name.
        callFromTheDialPadAndHangUp(activity, "441130005555", "Gina Grant")
    }

    @Test
    fun aDialledNumberInThePhonebookIsCalledUnderItsName() {
        AppStart.allowSelfManagedCalls()
        // The device's phone book holds Hana, whom the service does not know; her number is kept as typed there.
        // Her entry, like most, has no photo and no phonetic name.
        PhonebookForTests.install().add("17", "Hana Hill", null, "+44 113 000 6666", null)
        // Unlike the favourites tests, this signs in directly and stays on the dial pad.
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        callFromTheDialPadAndHangUp(activity, "441130006666", "Hana Hill")
    }

    /** Types + and [digits] on the dial pad, calls, waits for the call screen to show [name], and hangs up on the server. */
    private fun callFromTheDialPadAndHangUp(activity: FragmentActivity, digits: String, name: String) {
        // Finds a dial-pad key by its content description. waitFor retries while the pad is not
        // drawn, and single() fails if one attempt finds more than one match.
        fun key(label: String): View {
            val found = ArrayList<View>()
            AppStart.waitFor {
                activity.window.decorView.findViewsWithText(found, "Dial pad number $label", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                found.isNotEmpty()
            }
            return found.single()
        }
        // A long press on 0 types the leading +.
        key("0").performLongClick()
        digits.forEach { key(it.toString()).performClick() }
        AppStart.idle()
        AppStart.currentScreen(activity)!!.requireView().findViewById<View>(R.id.button_call)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        // The call screen is read only after the stub server has registered the call.
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        val screen = host.childFragmentManager.fragments.filterIsInstance<OngoingCallFragment>().first { it.view != null }
        val card = screen.requireView().findViewById<View>(R.id.view_call_one)!!
        // The first call card's name is polled, because the name can arrive after the screen
        // appears.
        AppStart.waitFor { card.findViewById<TextView>(R.id.text_name)!!.text.toString() == name }
        // single() requires exactly one call on the server, and that call is hung up from the
        // server's side.
        AppStart.server.hangUp(AppStart.server.calls().single().id)
        // The helper returns only when both the server and the app's call manager have no calls
        // left.
        AppStart.waitFor { AppStart.server.calls().isEmpty() && AppStart.component.callManager.get().state.value.currentCalls.isEmpty() }
    }

    @Test
    fun contactDetailCopiesTheNumberAndEmailAndWritesAnEmail() {
        val activity = openFavourites()
        val detail = openDetail(activity, "Bob Baker")
        val email = detail.findViewById<View>(R.id.button_email)!!
        AppStart.waitFor { email.isShown }
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        fun copied() = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
        // A long click on the call button copies the full international number to the clipboard.
        detail.findViewById<View>(R.id.button_call)!!.performLongClick()
        AppStart.waitFor { copied() == "+441130001002" }
        email.performLongClick()
        // A long click on the email button copies the address.
        AppStart.waitFor { copied() == "bob@horizon.test" }
        email.performClick()
        var sent: Intent? = null
        // nextStartedActivity removes the intent from the queue each time it is read, so the one
        // found is kept in sent.
        AppStart.waitFor { sent = shadowOf(activity).nextStartedActivity; sent != null }
        assertEquals(Intent.ACTION_SENDTO, sent!!.action)
        assertEquals("mailto:bob@horizon.test", sent!!.data.toString())
        // Bob's room opens from his detail.
        detail.findViewById<View>(R.id.button_room)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is RoomDetailFragment }
    }

    /** The parameters WorkManager hands a worker on its first run. */
    private fun firstRun(): WorkerParameters {
        // A direct executor runs each task on the calling thread, so the worker's background steps
        // run in line with the test.
        val direct = Executor { it.run() }
        // Builds parameters with a random id, empty input, no tags, and zero run attempts. The
        // progress and foreground updaters throw, so the test fails if the worker tries either.
        return WorkerParameters(UUID.randomUUID(), androidx.work.Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, direct, WorkManagerTaskExecutor(direct),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
    }
}
