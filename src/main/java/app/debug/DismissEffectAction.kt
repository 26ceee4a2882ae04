/*
 * A stateless action that returns the single DismissEffect object on every call.
 */
package app.debug

object DismissEffectAction : () -> DebugEffect.DismissEffect {

    override fun invoke() =
        DebugEffect.DismissEffect
}
