/*
 * Sorts Android manifest permission names into five fixed groups, each an object carrying the
 * names it covers. fromName maps a single name back to the group that lists it, so request results
 * keyed by name can be re-keyed by group.
 */
package app.permission

import android.Manifest

sealed class Permission(val permissions: Array<String>) {

  /** The group itself, as callers name it. */
  val instance: Permission
    get() = this

  /**
   * Both names must be granted for this group to count as granted in the request classes.
   */
  object AudioGroup :
      Permission(
          arrayOf(
              Manifest.permission.MODIFY_AUDIO_SETTINGS,
              Manifest.permission.RECORD_AUDIO,
          ),
      )

  object ContactsGroup :
      Permission(
          arrayOf(
              Manifest.permission.READ_CONTACTS,
          ),
      )

  object PhoneGroup :
      Permission(
          arrayOf(
              Manifest.permission.CALL_PHONE,
              Manifest.permission.READ_PHONE_STATE,
          ),
      )

  object CallsGroup :
      Permission(
          arrayOf(
              Manifest.permission.MANAGE_OWN_CALLS,
          ),
      )

  object BluetoothGroup :
      Permission(
          arrayOf(
              Manifest.permission.BLUETOOTH_CONNECT,
          ),
      )

  companion object {
    /**
     * Inverse of the group arrays: every name listed in a group has a branch, and any other string
     * throws IllegalArgumentException.
     */
    fun fromName(permission: String): Permission {
      return when (permission) {
        Manifest.permission.MODIFY_AUDIO_SETTINGS -> AudioGroup
        Manifest.permission.RECORD_AUDIO -> AudioGroup

        Manifest.permission.READ_CONTACTS -> ContactsGroup

        Manifest.permission.CALL_PHONE -> PhoneGroup
        Manifest.permission.READ_PHONE_STATE -> PhoneGroup

        Manifest.permission.MANAGE_OWN_CALLS -> CallsGroup

        Manifest.permission.BLUETOOTH_CONNECT -> BluetoothGroup

        else -> throw IllegalArgumentException("Unknown permission: $permission")
      }
    }
  }
}
