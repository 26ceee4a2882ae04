/*
 * Declares an empty class with no constructor parameters that implements ViewEffect.
 */
package app.placeholder

import app.udf.ViewEffect

class PlaceholderState(
) : ViewEffect
