/*
 * Wraps a string callback as a Function1 by delegating invoke to it.
 */
package app.addcontact2

class TextChangedCallback(
    private val callback: (String) -> Unit
) : Function1<String, Unit>
by callback
