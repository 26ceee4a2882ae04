/*
 * A (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package app.callbacks

object BooleanNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
