package app.chat

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a long snackbar without an action, for callers that pass the fragment. */
fun showSnackbar(fragment: Fragment, message: String) = fragment.showSnackbar(message, Snackbar.LENGTH_LONG, false)

/** Shows [message] for [duration], with the action when [withAction], for callers that pass the fragment. */
fun showSnackbar(fragment: Fragment, message: String, duration: Int, withAction: Boolean) = fragment.showSnackbar(message, duration, withAction)
