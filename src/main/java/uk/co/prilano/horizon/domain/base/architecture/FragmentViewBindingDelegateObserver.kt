/*
 * Connects a view binding delegate to its fragment's view lifecycles. From fragment create until
 * fragment destroy, each non-null view lifecycle owner gets an observer that clears the binding
 * when that view is destroyed.
 */
package uk.co.prilano.horizon.domain.base.architecture

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.udf.FragmentViewBindingDelegate

class FragmentViewBindingDelegateObserver(
    val delegate: FragmentViewBindingDelegate<ViewBinding>
) : DefaultLifecycleObserver {

    val viewLifecycleOwnerObserver: Observer<LifecycleOwner?> =
        Observer { viewLifecycleOwner ->
            // Watch each new view lifecycle so the binding is released when the view goes away
            viewLifecycleOwner?.lifecycle?.addObserver(FragmentViewBindingDelegateLifecycleObserver(delegate))
        }

    override fun onCreate(owner: LifecycleOwner) {
        // observeForever has no owner, so the LiveData keeps this observer until the removal in
        // onDestroy runs.
        delegate.fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerObserver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Without this removal, the LiveData would keep holding the observer and the delegate
        // after the fragment is destroyed.
        delegate.fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerObserver)
    }
}
