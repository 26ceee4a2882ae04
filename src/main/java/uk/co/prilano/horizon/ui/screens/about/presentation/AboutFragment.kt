/*
 * Hosts the About screen: a back button, plus a pager of info, license and legal notice pages tied
 * to a tab strip. User actions are forwarded to AboutViewModel as TabEvents. bindViews wires the
 * views and stores the tab listener in NavHostConfig.tabListener, and releaseResources detaches
 * the adapter and removes that same stored listener, so the two calls pair up. handleEffect turns
 * the view model's Dismissed effect into up navigation, and every onResume sends TabCloseAll.
 */
package uk.co.prilano.horizon.ui.screens.about.presentation

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.about.AboutScreenFragment as BaseAboutFragment
import app.about.NavHostConfig
import app.about.TabPageEntry
import app.about.TabPagerAdapter
import app.about.TabSelectionListener
import app.legal2.LegalNoticeFragment
import app.license.LicenseFragment
import app.tabs.HiddenState
import app.tabs.NavEvent
import app.tabs.TabEvent
import app.udf.ViewEffect
import app.udf.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import info.screen.InfoFragment
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.about.data.AboutViewModel
import uk.co.prilano.horizon.ui.screens.about.databinding.FragmentAboutBinding

class AboutFragment : BaseAboutFragment(
    screenName = "AboutScreen",
    layoutRes = R.layout.fragment_about
) {
    /**
     * The binding is made with FragmentAboutBinding::bind over the fragment_about layout given to
     * the base class.
     */
    private val viewBinding by viewBinding(FragmentAboutBinding::bind)

    override val viewModel: AboutViewModel by viewModels()

    override fun bindViews() = with(viewBinding) {

        fun onBackClicked() = viewModel.sendEvent(TabEvent.TabReset)

        fun onTabSelected(index: Int) = viewModel.sendEvent(TabEvent.TabSelected(index))

        buttonBack.setOnClickListener { onBackClicked() }

        val tabItems = listOf(
            InfoFragment(),
            LicenseFragment(),
            LegalNoticeFragment()
        )
        val pagerAdapter = TabPagerAdapter(this@AboutFragment, tabItems)

        pager.adapter = pagerAdapter
        // The limit equals the page count, which is three, so every page stays alive once created
        // and switching tabs does not rebuild any of them.
        pager.offscreenPageLimit = tabItems.size
        // Links the tab strip and the pager, so choosing a tab or swiping a page keeps the two in
        // step.
        TabLayoutMediator(tabsPages, pager, TabPageEntry(this@AboutFragment)).attach()
        // Kept so the listener can be removed again in releaseResources
        NavHostConfig.tabListener = TabSelectionListener(::onTabSelected, this).also {
            // The listener is built with onTabSelected, which sends TabSelected with the tab index
            // to the view model.
            tabsPages.addOnTabSelectedListener(it)
        }
    }

    /**
     * Draws nothing; the state is not read.
     */
    override fun renderUI(state: HiddenState) = state.let {
    }

    override fun handleEffect(effect: ViewEffect) {
        // Effects must be NavEvents, or this cast fails; only Dismissed triggers an action, and
        // all other cases are ignored.
        when (effect as NavEvent) {
            NavEvent.Dismissed ->
                findNavController().navigateUp()
            else -> Unit
        }
    }

    override fun releaseResources() {
        // Drops the pager's reference to the adapter, which was built from this fragment and the
        // page list.
        viewBinding.pager.adapter = null
        // Removes exactly the listener that bindViews stored, since the holder is the only
        // reference kept to it.
        NavHostConfig.tabListener?.let {
            viewBinding.tabsPages.removeOnTabSelectedListener(it)
        }
        // Clearing the holder means a repeated release finds nothing to remove, and no listener is
        // left referenced.
        NavHostConfig.tabListener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including a return from another screen, so the status bar colour
        // and call screen events are re-posted every time.
        viewModel.sendEvent(TabEvent.TabCloseAll)
    }

    companion object
}
