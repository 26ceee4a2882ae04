/*
 * Shows the "more" menu as a list and turns the view model's state and one-off actions into screen
 * updates and navigation. bindViews builds a MoreMenuAdapter whose item clicks go to the view
 * model as MenuOptionSelected events, and stores that adapter and a LinearLayoutManager in the
 * shared MenuListHolder. renderUI later reads the adapter back from that holder to replace its
 * items, so the list only updates while the holder still holds an adapter. handleEffect maps each
 * MenuAction to a navigation direction or a browser tab, and releaseResources detaches the list
 * and clears the holder.
 */
package uk.co.prilano.horizon.ui.screens.more.presentation

import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.udf.viewBinding
import app.callback.CallbackAdapter
import app.callback.MoreMenuBaseFragment
import app.chat.addDivider
import app.indicator.MoreMenuAdapter
import app.indicator.MoreMenuType
import app.menu2.MenuAction
import app.menu2.MenuEvent
import app.menu2.MenuState
import app.navigation.NavDirections
import app.navigation.Navigator
import app.ui.helpers.CustomTabsHelper
import app.views.MenuListHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.more.data.MoreMenuViewModel
import uk.co.prilano.horizon.ui.screens.more.databinding.FragmentMoreBinding

@AndroidEntryPoint
class MoreMenuFragment :
    MoreMenuBaseFragment<FragmentMoreBinding, MenuState, MenuAction, MenuEvent, MoreMenuViewModel>(
        "MoreMenuScreen",
        R.layout.fragment_more
    ) {
    /**
     * Filled in by Hilt and used only through navigate.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Built by ViewBindingFactory, so the first access throws if a required view is absent from
     * the layout.
     */
    val viewBinding: FragmentMoreBinding by viewBinding(ViewBindingFactory)

    override fun bindViews() {
        val binding = viewBinding
        val context = requireContext()

        // A local function so it can be passed as a function reference to CallbackAdapter; every
        // tapped item becomes a MenuOptionSelected event.
        fun onItemSelected(item: MoreMenuType) {
            viewModel.onEvent(MenuEvent.MenuOptionSelected(item))
        }

        // The adapter and layout manager live in a shared holder rather than on the fragment
        MenuListHolder.noticeLoader =
            MoreMenuAdapter(CallbackAdapter(::onItemSelected))
        MenuListHolder.layoutManager = LinearLayoutManager(context)

        // Reads back the holder values just assigned, so the RecyclerView and the holder share the
        // same adapter instance.
        with(binding.listMenuOptions) {
            setAdapter(MenuListHolder.noticeLoader)
            setLayoutManager(MenuListHolder.layoutManager)
            addDivider()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first display of the screen.
        viewModel.onEvent(MenuEvent.DefaultOption)
    }

    override fun renderUI(state: MenuState) {
        val binding = viewBinding

        // Safe call: once releaseResources has nulled the holder, the list is skipped but the
        // progress bar below is still updated.
        MenuListHolder.noticeLoader?.apply {
            items = state.menuOptions
            // The item list is replaced wholesale, so every row is rebound.
            notifyDataSetChanged()
        }

        binding.progress.visibility = if (state.isInProgress) View.VISIBLE else View.GONE
    }

    override fun handleEffect(effect: MenuAction) {
        when (effect) {
            MenuAction.ShowBritetroWarning -> {
                navigate(NavDirections.BritetroWarning)
            }

            MenuAction.OpenHelpCentre -> {
                val context = requireContext()
                // Opens a fixed help address through CustomTabsHelper instead of going through the
                // navigator.
                CustomTabsHelper.openUrl(context, "https://customer-help.example/")
            }

            MenuAction.OpenDebug -> {
                navigate(NavDirections.OpenDebug)
            }

            MenuAction.OpenFavorites -> {
                navigate(NavDirections.Favorites())
            }

            MenuAction.OpenAbout -> {
                navigate(NavDirections.About)
            }

            MenuAction.OpenErrorReport -> {
                navigate(NavDirections.ErrorReport(true))
            }

            MenuAction.OpenSettings -> {
                navigate(NavDirections.Settings)
            }

            MenuAction.OpenRoom -> {
                navigate(NavDirections.Room)
            }

            MenuAction.OpenToggles -> {
                navigate(NavDirections.OpenToggles)
            }
        }
    }

    /**
     * Passes this fragment as the navigation origin, so every effect that navigates goes through
     * the injected navigator.
     */
    fun navigate(action: NavDirections) {
        with(navigator) {
            navigate(this@MoreMenuFragment, action)
        }
    }

    override fun releaseResources() {
        // The adapter is detached from the RecyclerView before the holder fields are nulled.
        viewBinding.listMenuOptions.adapter = null
        MenuListHolder.noticeLoader = null
        MenuListHolder.layoutManager = null
    }

    override val viewModel: MoreMenuViewModel by viewModels()

    companion object {
        // Binds the fragment_more layout, reporting the first required view that is missing
        private object ViewBindingFactory : (View) -> FragmentMoreBinding {
            override fun invoke(view: View): FragmentMoreBinding {
                // viewId is advanced before each lookup; for example, if list_menu_options is
                // found but progress is not, viewId is still R.id.progress when the exception is
                // built, so the message names progress.
                var viewId = R.id.list_menu_options
                val listMenuOptions = view.findViewById<RecyclerView>(R.id.list_menu_options)
                if (listMenuOptions != null) {
                    viewId = R.id.progress
                    val progress = view.findViewById<ProgressBar>(R.id.progress)
                    if (progress != null) {
                        viewId = R.id.text_title
                        val textTitle = view.findViewById<TextView>(R.id.text_title)
                        if (textTitle != null) {
                            // The root view is cast to ScrollView, so a layout with any other root
                            // type fails here with a ClassCastException.
                            return FragmentMoreBinding(
                                view as ScrollView,
                                listMenuOptions,
                                progress
                            )
                        }
                    }
                }

                val missingId = view.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        }
    }
}
