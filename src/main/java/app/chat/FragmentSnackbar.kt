package app.chat

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a long snackbar without an action, for callers that pass the fragment. */
fun showSnackbar(fragment: Fragment, message: String) = fragment.showSnackbar(message, Snackbar.LENGTH_LONG, false)
