/*
 * Runs the login screen by sending user input to LoginViewModel as LoginEvent values, redrawing
 * widgets from each LoginState in renderUI, and turning each LoginEffect into navigation, a custom
 * tab or hiding the keyboard. bindViews wires the listeners, including the shared
 * SearchViewHelper.queryListener, and releaseResources clears that listener and the shared
 * adapter. onResume sends ForgotUrlClicked every time the screen returns to the foreground. States
 * and effects arrive as ViewState and ViewEffect and are cast, so any other subtype throws
 * ClassCastException.
 */
package uk.co.prilano.horizon.ui.screens.login.presentation

import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.helpers.CustomTabsHelper
import app.utils.isDebugBuild
import app.utils.isQaBuild
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE
import dagger.hilt.android.AndroidEntryPoint
import app.udf.viewBinding
import javax.inject.Inject
import app.chat.hideKeyboard
import app.login.LoginEffect
import app.login.LoginEvent
import app.login.LoginState
import app.search3.HiltLoginFragment
import app.search3.SearchViewHelper
import app.search3.TextChangeCallback
import app.search3.TextChangeNotifier
import app.search3.UrlItemClickListener
import app.udf.ViewEffect
import app.udf.ViewState
import app.navigation.Navigator as AppNavigator
import app.navigation.NavDirections as Destination
import textformat.setFormattedText
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.login.data.LoginViewModel
import uk.co.prilano.horizon.ui.screens.login.databinding.FragmentLoginBinding

@AndroidEntryPoint
class LoginFragment :
    HiltLoginFragment<FragmentLoginBinding, ViewState, ViewEffect, LoginEvent, LoginViewModel>("LoginScreen", R.layout.fragment_login) {

    /**
     * Hilt fills this lateinit field when the fragment is attached, so it must not be read before
     * then.
     */
    @Inject
    lateinit var navigator: AppNavigator

    // View binding
    private val viewBinding: FragmentLoginBinding by viewBinding(FragmentLoginBinding::bind)
    /**
     * The view model is scoped to this fragment, so it survives configuration changes but not
     * removal of the fragment.
     */
    override val viewModel: LoginViewModel by viewModels()

    override fun handleEffect(effect: ViewEffect) {
        when (val locEffect = effect as LoginEffect) {
            is LoginEffect.OpenUrl -> {
                CustomTabsHelper.openUrl(requireContext(), locEffect.url)
            }
            is LoginEffect.GoToNextScreenEffect -> {
                // The inclusive pop removes the login destination before the next screen opens, so
                // pressing back from there does not return to login.
                findNavController().popBackStack(R.id.destination_login, true)
                navigator.navigate(this, locEffect.destination, null, false, true)
            }
            LoginEffect.ShowHelp -> hideKeyboard(null)
            LoginEffect.Finish -> navigator.navigate(this, Destination.ReportIssue)
            is LoginEffect.GoToTotpLoginScreen ->
                navigator.navigate(this, Destination.LoginTotp(locEffect.username, locEffect.password))
            LoginEffect.CloseScreen ->
                navigator.navigate(this, Destination.MfaRegistration)
        }
    }

    override fun releaseResources() {
        // The listener set in bindViews refers to viewModel, and the adapter holds a context, so
        // resetting both stops the shared helper from keeping them.
        SearchViewHelper.queryListener = {}
        SearchViewHelper.membersAdapter = null
    }

    override fun bindViews() {
        viewBinding.apply {
            // The URL picker and its label are visible only in debug or QA builds and stay hidden
            // in every other build.
            val force = isDebugBuild() || isQaBuild()
            textUrlForce.isVisible = force
            inputUrlsSelector.isVisible = force
            buttonLetsGo.setOnClickListener { viewModel.onEvent(LoginEvent.SubmitClicked) }
            buttonForgotPassword.setOnClickListener { viewModel.onEvent(LoginEvent.LoginClicked) }
            editUsername.addTextChangedListener(TextChangeNotifier { viewModel.onEvent(LoginEvent.UsernameEntered(it)) })
            editPassword.addTextChangedListener(TextChangeCallback { viewModel.onEvent(LoginEvent.PasswordEntered(it)) })
            buttonReportIssue.setOnClickListener { viewModel.onEvent(LoginEvent.ResetPasswordClicked) }
            // This is a single shared slot on SearchViewHelper, so whichever fragment binds last
            // receives URL selections.
            SearchViewHelper.queryListener = { viewModel.onEvent(LoginEvent.UrlSelected(it)) }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onEvent(LoginEvent.ForgotUrlClicked)
    }

    override fun renderUI(state: ViewState) {
        val locState = state as LoginState
        viewBinding.apply {
            val context = requireContext()
            // setText fires the text watchers, which would send another PasswordEntered event.
            // Echoed state that matches what the user typed is therefore skipped, which breaks the
            // feedback loop.
            if (editPassword.text.toString() != locState.password) {
                editPassword.setText(locState.password)
            }
            if (editUsername.text.toString() != locState.username) {
                editUsername.setText(locState.username)
            }
            // The end icon mode is assigned only when it differs, so a render with an unchanged
            // toggle leaves the icon alone.
            if (inputPassword.endIconMode !=
                (if (locState.showPasswordToggle) END_ICON_PASSWORD_TOGGLE
                else END_ICON_NONE)
            ) {
                inputPassword.endIconMode =
                    if (locState.showPasswordToggle) END_ICON_PASSWORD_TOGGLE
                    else END_ICON_NONE
            }
            // The loading branch leaves the subtitle and the field error styling as the previous
            // render set them. Only the button, the progress views and the error text change.
            if (locState.isLoading) {
                SearchViewHelper.disableView(inputPassword)
                SearchViewHelper.disableView(inputUsername)
                SearchViewHelper.disableView(buttonForgotPassword)

                buttonLetsGo.visibility = View.INVISIBLE
                textSigningIn.isVisible = true
                imageLoading.isVisible = true
                // INVISIBLE keeps the error text's layout space, so the form does not shift while
                // signing in.
                textError.visibility = View.INVISIBLE
            } else {
                SearchViewHelper.enableView(inputPassword)
                SearchViewHelper.enableView(inputUsername)
                SearchViewHelper.enableView(buttonForgotPassword)

                buttonLetsGo.isVisible = true
                textSigningIn.isVisible = false
                imageLoading.isVisible = false

                // subtitleText and companyName are string resource ids that are resolved here.
                textSubtitle.setFormattedText(
                    context,
                    context.getString(locState.subtitleText),
                    context.getString(locState.companyName),
                    null
                )

                // errorMessage is a nullable resource id. When it is null, the error text is
                // hidden but keeps its space.
                locState.errorMessage?.let {
                    textError.isVisible = true
                    textError.text = context.getString(it)
                } ?: run {
                    textError.visibility = View.INVISIBLE
                }

                // A one-space helper text reserves the helper line, so switching error styling on
                // or off does not change the field height. The error is also set to a single
                // space, which shows the error colours with no visible message.
                inputUsername.helperText = " "
                inputPassword.helperText = " "
                inputUsername.apply {
                    if (locState.usernameContainsError) {
                        isErrorEnabled = true
                        error = " "
                        // The stroke width is 6 pixels for a field in error and 0 otherwise.
                        setBoxStrokeWidth(6)
                    } else {
                        isErrorEnabled = false
                        error = null
                        setBoxStrokeWidth(0)
                    }
                }
                inputPassword.apply {
                    if (locState.passwordContainsError) {
                        isErrorEnabled = true
                        error = " "
                        setBoxStrokeWidth(6)
                    } else {
                        isErrorEnabled = false
                        error = null
                        setBoxStrokeWidth(0)
                    }
                }
            }

            // Every render builds a new adapter from locState.urls and replaces the previous one.
            SearchViewHelper.membersAdapter = ArrayAdapter(context, R.layout.item_url, locState.urls)
            (inputUrlsSelector.editText as? AutoCompleteTextView)?.apply {
                SearchViewHelper.membersAdapter?.let {
                    setAdapter(it)
                    onItemClickListener = UrlItemClickListener(it)
                }
            }
            // When selectedUrl is null, the comparison uses the string "null", so the field text
            // is set to "Default". Passing false to setText keeps the dropdown from filtering and
            // opening.
            if (locState.selectedUrl.toString() != editUrlsSelector.text.toString()) {
                (inputUrlsSelector.editText as? AutoCompleteTextView)?.apply {
                    setText(locState.selectedUrl ?: "Default", false)
                }
            }
        }
    }

    companion object
}
