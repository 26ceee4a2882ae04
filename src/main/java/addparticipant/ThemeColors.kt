/*
 * Wraps two colour resources, the disabled-text colour and the platform white, each in a
 * single-colour ColorStateList resolved against the given context.
 */
package addparticipant

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import uk.co.prilano.horizon.R

object ThemeColors {
    /**
     * Every view state gets this same colour.
     */
    fun disabledTextColorStateList(context: Context): ColorStateList {
        return ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.disabledText)
        )
    }

    fun whiteColorStateList(context: Context): ColorStateList {
        return ColorStateList.valueOf(
            ContextCompat.getColor(context, android.R.color.white)
        )
    }
}
