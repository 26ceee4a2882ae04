/*
 * Adapts TextWatcher to a single string callback: each onTextChanged passes the whole current text
 * to listener, and the other two callbacks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

class QueryTextWatcher(
  val listener: (String) -> Unit
) : TextWatcher {
  override fun afterTextChanged(editable: Editable?) {
  }

  override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
  }

  override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    listener.invoke(sequence.toString())
  }
}
