package app.chat

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a long snackbar without an action. */
fun Fragment.showSnackbar(message: String) = showSnackbar(message, Snackbar.LENGTH_LONG, false)
