/*
 * Shows a list of menu options and a build-version label, sends list taps and back presses to
 * ReportIssueViewModel as MenuEvents, and reacts to the MenuOption effects it emits. bindViews
 * builds a MoreMenuAdapter and LinearLayoutManager, stores them in CustomTabsHelper's session and
 * layoutManager properties, and attaches them to the list. renderState then writes each
 * MenuState's options into that same stored adapter, and releaseResources clears all three
 * references. bindViews must run before renderState for any items to appear.
 */
package uk.co.prilano.horizon.ui.screens.reportissue.presentation

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import chat.addDivider
import app.ui.helpers.CustomTabsHelper
import app.indicator.MoreMenuAdapter
import app.indicator.MoreMenuType
import app.menu.mapping.MenuOptionSelectedAdapter
import app.menu.mapping.ReportIssueFragmentBase
import app.menu.MenuEvent
import app.menu.MenuOption
import app.menu.MenuState
import navhost.findNavController
import app.navigation.NavDirections
import app.navigation.Navigator
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.reportissue.data.ReportIssueViewModel
import uk.co.prilano.horizon.ui.screens.reportissue.databinding.FragmentReportIssueBinding
import app.udf.viewBinding

class ReportIssueFragment : ReportIssueFragmentBase("ReportIssueScreen", R.layout.fragment_report_issue) {

    /**
     * This is lateinit, so the MenuHeader branch of handleEffect throws if it runs before
     * navigator is assigned.
     */
    lateinit var navigator: Navigator

    val viewBinding by viewBinding(FragmentReportIssueBinding::bind)

    /**
     * Nulling the list's adapter and both CustomTabsHelper fields drops the references that
     * bindViews stored.
     */
    override fun releaseResources() {
        viewBinding.listMenuOptions.adapter = null
        CustomTabsHelper.session = null
        CustomTabsHelper.layoutManager = null
    }

    override val viewModel: ReportIssueViewModel by viewModels()

    override fun handleEffect(viewEffect: ViewEffect) {
        // A ViewEffect that is not a MenuOption throws ClassCastException here, and MenuOption
        // values not listed fall to the empty else branch.
        when(viewEffect as MenuOption) {
            MenuOption.MenuHeader -> {
                navigator.navigate(this, NavDirections.ErrorReport(false) )
            }
            MenuOption.MenuDivider -> {
                CustomTabsHelper.openUrl(requireContext(), "https://customer-help.example/")
            }
            MenuOption.MenuFooter -> {
                findNavController().navigateUp()
            }
            else -> {

            }
        }
    }

    override fun bindViews() {
        with(viewBinding) {


            val onMenuOptionSelected: (MoreMenuType) -> Unit = {
                viewModel.onEvent(MenuEvent.MenuOptionSelected(it))
            }

            // The back button does not navigate itself; it sends MenuEventNone, so any navigation
            // on this screen happens only through handleEffect.
            val onMenuHidden: () -> Unit = {
                viewModel.onEvent(MenuEvent.MenuEventNone)
            }

            CustomTabsHelper.session = MoreMenuAdapter(
                MenuOptionSelectedAdapter(onMenuOptionSelected)
            )
            CustomTabsHelper.layoutManager = LinearLayoutManager(requireContext())

            listMenuOptions.adapter = CustomTabsHelper.session
            listMenuOptions.layoutManager = CustomTabsHelper.layoutManager
            listMenuOptions.addDivider()

            buttonBack.setOnClickListener {
                onMenuHidden()
            }

        }
    }

    override fun renderState(viewState: ViewState) {
        val state = viewState as MenuState
        with(viewBinding) {
            // The safe call skips the update while session is null, for example after
            // releaseResources; notifyDataSetChanged redraws the whole list on every state.
            CustomTabsHelper.session?.also {
                it.items = state.menuOptions
                it.notifyDataSetChanged()
            }

            // The build_version string is used as a format pattern and filled with
            // state.buildVersion.
            textVersion.text = requireContext().getString(R.string.build_version).format(state.buildVersion)
        }
    }

    companion object
}
