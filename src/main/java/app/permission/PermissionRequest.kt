/*
 * Builder-style contract: add groups and a rationale, request with a callback, then destroy to
 * reset.
 */
package app.permission

interface PermissionRequest {

  val isGranted: Boolean

  fun withPermissions(permissions: List<Permission>): PermissionRequest

  fun withRationale(message: String): PermissionRequest

  fun request(showRationale: Boolean, callback: (Boolean) -> Unit)

  fun destroy()
}
