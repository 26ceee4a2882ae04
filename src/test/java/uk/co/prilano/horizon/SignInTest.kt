/*
 * Each test launches the app afresh through AppStart and drives it with AppStart's helpers,
 * handing each helper a condition that must become true before the test goes on. This way a step
 * only proceeds once the screen, socket state or error it expects has appeared. Only carol's
 * one-time-code secret is read from stubserver's Store.
 */
package uk.co.prilano.horizon

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubserver.Auth
import stubserver.Store
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginOtpFragment
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaActivateFragment
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaCompleteFragment
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaRegistrationFragment
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaShowQRFragment

/** Signing in (password, one-time code, MFA set-up) from the program's start against the replacement server, and the events socket it opens. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignInTest : AppJobTest() {

    @Test
    fun rightPasswordLandsOnTheHomeTabs() {
        val activity = AppStart.launch()
        // Before any sign-in the launched app shows the login screen.
        assertTrue(AppStart.currentScreen(activity) is LoginFragment)
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
    }

    @Test
    fun signingInOpensTheEventsSocket() {
        val activity = AppStart.launch()
        // The socket state is taken from the app's component before signing in, so the later
        // condition reads that same flow.
        val sockets = AppStart.component.internetStateProvider.get().sockets
        // Launching alone leaves the socket closed; only the sign-in below must connect it.
        assertFalse(sockets.value.isConnected)
        AppStart.signIn(activity, "alice", "alice-pass") { sockets.value.isConnected }
    }

    @Test
    fun userWithMfaSignsInWithTheOneTimeCode() {
        val activity = AppStart.launch()
        // carol has MFA, so a correct password stops at the one-time-code screen instead of the
        // home tabs.
        AppStart.signIn(activity, "carol", "carol-pass") { AppStart.currentScreen(activity) is LoginOtpFragment }
        // single throws unless exactly one stored user is named carol, and the !! fails the test
        // if she has no TOTP secret.
        val secret = Store.users.values.single { it.username == "carol" }.totpSecret!!
        // Auth.totp derives the current code from that stored secret at the moment of entry.
        AppStart.enterCode(activity, Auth.totp(secret)) { AppStart.currentScreen(activity) is DialFragment }
    }

    @Test
    fun userWithoutMfaSetsItUpAfterThePassword() {
        val activity = AppStart.launch()
        // dave has no MFA, so after the password the app sends him to register one.
        AppStart.signIn(activity, "dave", "dave-pass") { AppStart.currentScreen(activity) is MfaRegistrationFragment }
        AppStart.tap(activity, "I have an authenticator app")
        AppStart.tap(activity, "Continue")
        AppStart.waitFor { AppStart.currentScreen(activity) is MfaShowQRFragment }
        // The new secret is read from the screen dump as the first text view holding exactly 32
        // base32 characters (A–Z, 2–7) in angle brackets, which are then stripped.
        val key = ScreenDump.describe(activity).map { it.trim() }
            .first { Regex("MaterialTextView <[A-Z2-7]{32}>").matches(it) }.substringAfter("<").removeSuffix(">")
        AppStart.tap(activity, "Continue")
        AppStart.waitFor { AppStart.currentScreen(activity) is MfaActivateFragment }
        // A code made from the key just shown activates MFA and leads to the completion screen.
        AppStart.enterCode(activity, Auth.totp(key)) { AppStart.currentScreen(activity) is MfaCompleteFragment }
        // The screen's text also says "sign in": the button is pressed by its id.
        activity.findViewById<View>(R.id.button_lets_go)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is DialFragment }
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStays() {
        val activity = AppStart.launch()
        // The error view is looked up before the attempt; the !! fails the test if the login
        // screen has none.
        val error = activity.findViewById<TextView>(R.id.text_error)!!
        // The wait ends once the error is visible with some text.
        AppStart.signIn(activity, "alice", "wrong") { error.isShown && error.text.isNotEmpty() }
        assertTrue(AppStart.currentScreen(activity) is LoginFragment)
        // The text must equal the app's incorrect-user-or-password string exactly.
        assertEquals(activity.getString(R.string.error_incorrect_user_pass), error.text.toString())
    }

    @Test
    fun forgotPasswordOpensThePortalInACustomTab() {
        val activity = AppStart.launch()
        AppStart.tap(activity, "Forgot password?")
        // The tap is checked through Robolectric's record of started activities; nothing is really
        // opened.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://www.portal.example/webapp/resetClientPassword?lang=en-GB&bw"), intent.data)
        // The customtabs session extra marks the intent as a Custom Tab launch rather than a plain
        // browser view.
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))
    }
}
