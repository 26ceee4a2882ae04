/*
 * Declares an empty class with no constructor parameters that implements ViewEvent.
 */
package app.placeholder

import app.udf.ViewEvent

class PlaceholderEffect(
) : ViewEvent
