/*
 * Binds the report-issue screen's back button, option list and version text onto an inflated
 * LinearLayout root. The companion's bind is marked JvmStatic, so Java callers reach it as a
 * static method.
 */
package uk.co.prilano.horizon.ui.screens.reportissue.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import uk.co.prilano.horizon.R

/**
 * The views of fragment_report_issue: back, the options list (send logs, help) and the version.
 */
class FragmentReportIssueBinding(
    private val rootView: LinearLayout,
    val buttonBack: Button,
    val listMenuOptions: RecyclerView,
    val textVersion: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /** Names the first required view that is missing. */
        @JvmStatic
        fun bind(view: View): FragmentReportIssueBinding {
            // id always holds the id being tried, so when a lookup returns null the throw below
            // names it. With button_back found and list_menu_options absent, the message names
            // list_menu_options and text_version is never looked up.
            var id = R.id.button_back
            val buttonBack = view.findViewById<Button>(id)
            if (buttonBack != null) {
                id = R.id.list_menu_options
                val listMenuOptions = view.findViewById<RecyclerView>(id)
                if (listMenuOptions != null) {
                    id = R.id.text_version
                    val textVersion = view.findViewById<TextView>(id)
                    if (textVersion != null) {
                        return FragmentReportIssueBinding(view as LinearLayout, buttonBack, listMenuOptions, textVersion)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
