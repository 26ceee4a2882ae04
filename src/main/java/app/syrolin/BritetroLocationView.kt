package app.syrolin

import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

/**
 * Pairs a britetro location with its loading and active flags.
 */
data class BritetroLocationView(
  val isLoading: Boolean,
  val isActive: Boolean,
  @JvmField
  val britetroLocation: BritetroLocation
)
