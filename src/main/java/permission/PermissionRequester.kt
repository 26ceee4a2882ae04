/*
 * Lets callers attach a fragment or activity, request permissions with grant or deny callbacks,
 * then release it.
 */
package permission

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

interface PermissionRequester {
    fun attachFragment(fragment: Fragment)
    fun attachActivity(activity: ComponentActivity)
    fun request(showRationale: Boolean, onGranted: () -> Unit, onDenied: () -> Unit)
    fun isGranted(): Boolean
    fun destroy()
}
