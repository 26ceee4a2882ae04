/*
 * Callback for releasing resources after a view is destroyed.
 */
package app.udf

interface ViewDestroyable {
    fun onViewDestroyed()
}
