package transferdialpad

import app.calltransfer.NumberErrorProvider

/**
 * The effect for a call attempt with no number entered: the number error message.
 */
internal val NoEnteredNumberEffectFactory = NumberErrorProvider
