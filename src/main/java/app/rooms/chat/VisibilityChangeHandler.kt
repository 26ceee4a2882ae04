/*
 * Stateless visibility callback for the chat view; the Boolean it receives triggers nothing.
 */
package app.rooms.chat

internal object VisibilityChangeHandler : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
    }
}
