package twinningnavigation

import twinningwarning.BritetroWarningEffect

/**
 * The twinning warning's navigation effects, as the builders playEffect takes.
 */
object BritetroWarningNavigation {
    object OpenCallOptions : () -> BritetroWarningEffect {
        override fun invoke(): BritetroWarningEffect = BritetroWarningEffect.NavigateToCallOptions
    }
}
