/*
 * Copies each boolean it receives onto the selected state of the group detail toolbar. The cast
 * requires that view to be a MaterialToolbar.
 */
package app.groupdetail

import com.google.android.material.appbar.MaterialToolbar
import uk.co.prilano.horizon.ui.screens.groupdetail.databinding.FragmentGroupDetailBinding
import kotlin.jvm.internal.Lambda

class ToolbarSelectedBinder(val binding: FragmentGroupDetailBinding) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        (binding.toolbarView.toolbar as MaterialToolbar).setSelected(value)
    }
}
