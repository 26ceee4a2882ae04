package chat

import app.chat.showBottomSheetSnackbar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Shows [message] in a snackbar over the bottom sheet [fragment] (see app.chat.showBottomSheetSnackbar). */
fun showBottomSheetSnackbar(fragment: BottomSheetDialogFragment, message: String) = fragment.showBottomSheetSnackbar(message)
