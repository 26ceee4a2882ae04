/*
 * Requests a fixed set of permission groups through the last attached fragment or activity,
 * turning the result into a granted or denied callback. An attach call must come first; without
 * one, request reports denial straight away and isGranted returns false. Each attach replaces the
 * previous request object.
 */
package permission

import android.content.Context
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.permission.ActivityPermissionRequest
import app.permission.FragmentPermissionRequest
import app.permission.Permission
import app.permission.PermissionRequest
import java.lang.ref.WeakReference
import timber.log.Timber
import uk.co.prilano.horizon.R

class ContextPermissionRequester(private val appContext: Context) : PermissionRequester {

    /**
     * Holds its fragment or activity through a weak reference; null until one is attached.
     */
    private var request: PermissionRequest? = null

    override fun attachFragment(fragment: Fragment) {
        request = FragmentPermissionRequest(WeakReference(fragment))
    }

    override fun attachActivity(activity: ComponentActivity) {
        request = ActivityPermissionRequest(WeakReference(activity))
    }

    override fun request(showRationale: Boolean, onGranted: () -> Unit, onDenied: () -> Unit) {
        val permissions = mutableListOf<Permission>(
            Permission.AudioGroup.instance,
            Permission.PhoneGroup.instance,
            Permission.ContactsGroup.instance
        ).also {
            // Bluetooth joins only on API 31 (S) and up, calls only on API 26 (O) and up, so a
            // device on API 30 asks for four groups.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                it += Permission.BluetoothGroup.instance
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it += Permission.CallsGroup.instance
            }
        }

        // Copied into a local so the null check below can smart-cast it, which the mutable field
        // would not allow.
        val request = request
            ?.withPermissions(permissions)
            ?.withRationale(appContext.getString(R.string.dialog_permission_required_message))

        if (request != null) {
            request.request(showRationale) { isGranted -> if (isGranted) onGranted() else onDenied() }
        } else {
            // No fragment or activity attached: treat as denied
            Timber.tag(TAG).w("No fragment or activity attached, treating permission request as denied")
            onDenied()
        }
    }

    override fun isGranted(): Boolean {
        val permission = Permission.AudioGroup.instance
        return request?.isGranted == true
    }

    override fun destroy() {
        request?.destroy()
    }

    companion object {
        private const val TAG = "PermissionRequester"
    }
}
