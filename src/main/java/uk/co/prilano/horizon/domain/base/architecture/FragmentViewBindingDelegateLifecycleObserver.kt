/*
 * Clears a fragment view binding when its view lifecycle is destroyed, first running the
 * delegate's optional view-destroyed and destroy callbacks.
 */
package uk.co.prilano.horizon.domain.base.architecture

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.udf.FragmentViewBindingDelegate

class FragmentViewBindingDelegateLifecycleObserver(
    val delegate: FragmentViewBindingDelegate<ViewBinding>
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        delegate.viewDestroyable?.onViewDestroyed()
        delegate.onDestroyCallback?.invoke()
        // Cleared only after both callbacks have run, so the binding is still set while they
        // execute.
        delegate.binding = null
    }
}
