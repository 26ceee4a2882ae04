/*
 * Wraps the AndroidX multiple-permission launcher for a weakly held activity. Callers add groups
 * with withPermissions and may set a rationale, then call request. It answers at once when every
 * group is granted, shows a non-cancelable rationale dialog, or launches the system prompt. Both
 * the shortcut and the launcher result go through notifyResult, which calls the callbacks and then
 * clears groups, rationale and callbacks, so each chain serves one request.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.lang.ref.WeakReference
import uk.co.prilano.horizon.R

class ActivityPermissionRequest(
    private val activityRef: WeakReference<ComponentActivity>,
) : PermissionRequest {

  private val permissionLauncher: ActivityResultLauncher<Array<String>>?

  private val pendingGroups = mutableListOf<Permission>()

  private var rationaleMessage: String? = null

  private var booleanCallback: (Boolean) -> Unit = {}
  private var mapCallback: (Map<Permission, Boolean>) -> Unit = {}

  /**
   * registerForActivityResult must run before the activity starts, so this object has to be built
   * during its creation; if the reference is already empty the launcher stays null and every
   * launch is skipped.
   */
  init {
    permissionLauncher =
        activityRef.get()?.registerForActivityResult(RequestMultiplePermissions()) {
          notifyResult(it)
        }
  }

  override fun withPermissions(permissions: List<Permission>): PermissionRequest {
    pendingGroups += permissions
    return this
  }

  override fun withRationale(message: String): PermissionRequest {
    rationaleMessage = message
    return this
  }

  override fun request(showRationale: Boolean, callback: (Boolean) -> Unit) {
    booleanCallback = callback

    // With the activity gone, the callback is stored but never invoked by this call.
    val activity = activityRef.get() ?: return

    // all() on an empty list is true, so with no pending groups this calls back with true and an
    // empty map.
    if (pendingGroups.all { group -> isGroupGranted(group, activity) }) {
      notifyResult(permissionNames().associateWith { true })
      return
    }

    val shouldShowRationale =
        pendingGroups.any { group ->
          group.permissions.any { permission ->
            activity.shouldShowRequestPermissionRationale(permission)
          }
        }

    // Shown when the system advises a rationale for any permission or the caller forces one; since
    // the dialog cannot be cancelled, its positive button is the only way on to the prompt.
    if (shouldShowRationale || showRationale) {
      MaterialAlertDialogBuilder(activity).apply {
        setTitle(activity.getString(R.string.dialog_permission_title))
        setMessage(
            rationaleMessage ?: activity.getString(R.string.dialog_permission_required_message))
        setCancelable(false)
        setPositiveButton(activity.getString(R.string.dialog_permission_button_positive)) { _, _ ->
          permissionLauncher?.launch(permissionNames())
        }
        show()
      }
    } else {
      permissionLauncher?.launch(permissionNames())
    }
  }

  override fun destroy() {
    pendingGroups.clear()
    rationaleMessage = null

    booleanCallback = {}
    mapCallback = {}
  }

  private fun permissionNames(): Array<String> = pendingGroups.flatMap { it.permissions.asList() }.toTypedArray()

  private fun isGroupGranted(group: Permission, activity: ComponentActivity): Boolean {
    return group.permissions.all { permission ->
      ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }
  }

  private fun notifyResult(result: Map<String, Boolean>) {
    val isGranted = result.values.all { it }

    booleanCallback(isGranted)
    mapCallback(result.mapKeys { (permission, _) -> Permission.fromName(permission) })

    pendingGroups.clear()
    rationaleMessage = null

    booleanCallback = {}
    mapCallback = {}
  }

  // Only the audio group is checked here.
  override val isGranted: Boolean
    get() {
      val activity = activityRef.get() ?: return false

      return isGroupGranted(Permission.AudioGroup, activity)
    }

  companion object
}
