package app.udf

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import uk.co.prilano.horizon.domain.base.architecture.FragmentViewBindingDelegateObserver

/**
 * Binds the fragment's view once per view lifecycle and drops the binding when that view is
 * destroyed; a fragment that is [ViewDestroyable] is told first.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T,
    val onDestroyCallback: (() -> Unit)? = null
) : ReadOnlyProperty<Fragment, T> {

    var binding: T? = null

    val viewDestroyable: ViewDestroyable? = fragment as? ViewDestroyable

    init {
        @Suppress("UNCHECKED_CAST")
        fragment.lifecycle.addObserver(FragmentViewBindingDelegateObserver(this as FragmentViewBindingDelegate<ViewBinding>))
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: viewBindingFactory(thisRef.requireView()).also { binding = it }
}

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
