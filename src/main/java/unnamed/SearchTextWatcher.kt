/*
 * Forwards each text change to onTextChange as a String and ignores the before and after
 * callbacks. A null sequence reaches the callback as the text "null".
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher constructor(
  val onTextChange: (String) -> Unit,
) : TextWatcher {
  override fun beforeTextChanged(
    charSequence: CharSequence?,
    start: Int,
    before: Int,
    after: Int,
  ) = Unit

  override fun onTextChanged(
    charSequence: CharSequence?,
    start: Int,
    before: Int,
    after: Int,
  ) = onTextChange.invoke(charSequence.toString())

  override fun afterTextChanged(editable: Editable?) = Unit
}
