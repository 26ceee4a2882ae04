package app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.udf.FragmentViewBindingDelegate

object CoroutineUtils {
    /**
     * The fragment's view binding, made by [bind] on first use in each view lifecycle; [extract]
     * runs when that view is destroyed, while the binding is still there.
     */
    fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T, extract: () -> Any?) =
        FragmentViewBindingDelegate(fragment, bind) { extract() }
}
