/*
 * Runs the same request flow as the activity variant for a weakly held fragment, registering the
 * launcher on the fragment and reading its context and host activity. It also keeps the rationale
 * dialog it shows so that destroy and each result can close it. dismissDialog is the single reset
 * point: it closes the dialog and clears pending groups, rationale and both callbacks.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.lang.ref.WeakReference
import uk.co.prilano.horizon.R

class FragmentPermissionRequest(
    private val fragmentRef: WeakReference<Fragment>,
) : PermissionRequest {

  private val permissionLauncher: ActivityResultLauncher<Array<String>>?

  private val pendingGroups = mutableListOf<Permission>()

  private var rationaleMessage: String? = null

  /**
   * Set only when the rationale dialog is shown; dismissDialog closes it.
   */
  private var dialog: AlertDialog? = null

  private var booleanCallback: (Boolean) -> Unit = {}
  private var mapCallback: (Map<Permission, Boolean>) -> Unit = {}

  init {
    permissionLauncher =
        fragmentRef.get()?.registerForActivityResult(RequestMultiplePermissions()) {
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

    val fragment = fragmentRef.get() ?: return

    if (pendingGroups.all { group -> isGroupGranted(group, fragment) }) {
      notifyResult(permissionNames().associateWith { true })
      return
    }

    val shouldShowRationale =
        pendingGroups.any { group ->
          group.permissions.any { permission ->
            fragment.shouldShowRequestPermissionRationale(permission)
          }
        }

    if (shouldShowRationale || showRationale) {
      // requireContext and requireActivity throw if the fragment is not attached, so request must
      // be called while it is.
      val context = fragment.requireContext()
      MaterialAlertDialogBuilder(context).apply {
        setTitle(context.getString(R.string.dialog_permission_title))
        setMessage(
            rationaleMessage ?: context.getString(R.string.dialog_permission_required_message))
        setCancelable(false)
        setPositiveButton(context.getString(R.string.dialog_permission_button_positive)) { _, _ ->
          permissionLauncher?.launch(permissionNames())
        }
        dialog = show()
      }
    } else {
      permissionLauncher?.launch(permissionNames())
    }
  }

  override fun destroy() {
    dismissDialog()
  }

  private fun dismissDialog() {
    dialog?.dismiss()

    pendingGroups.clear()
    rationaleMessage = null

    booleanCallback = {}
    mapCallback = {}
  }

  /**
   * Flattens groups in order and keeps duplicates: AudioGroup then ContactsGroup gives
   * MODIFY_AUDIO_SETTINGS, RECORD_AUDIO, READ_CONTACTS.
   */
  private fun permissionNames(): Array<String> = pendingGroups.flatMap { it.permissions.asList() }.toTypedArray()

  private fun isGroupGranted(group: Permission, fragment: Fragment): Boolean {
    return group.permissions.all { permission ->
      ContextCompat.checkSelfPermission(
          fragment.requireActivity(),
          permission,
      ) == PackageManager.PERMISSION_GRANTED
    }
  }

  private fun notifyResult(result: Map<String, Boolean>) {
    // True only if every entry is true; an empty result counts as granted.
    val isGranted = result.values.all { value -> value }

    booleanCallback(isGranted)
    // fromName throws for names outside the groups. Both audio names map to AudioGroup, so one
    // entry overwrites the other: MODIFY_AUDIO_SETTINGS=true, RECORD_AUDIO=false yields a single
    // AudioGroup key whose value comes from whichever entry the map lists last.
    mapCallback(result.mapKeys { (permission, _) -> Permission.fromName(permission) })

    // Also closes the rationale dialog if it is still showing.
    dismissDialog()
  }

  // Only the audio group is checked here.
  override val isGranted: Boolean
    get() {
      val fragment = fragmentRef.get() ?: return false

      return isGroupGranted(Permission.AudioGroup, fragment)
    }

  companion object
}
