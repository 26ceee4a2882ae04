package resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Resource lookups shared by screens.
 */
object ResourceHelpers {
    object DrawableLoader {
        /** The drawable [id] for [context]'s theme (vector drawables too), or null. */
        fun load(context: Context, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
    }

    object ColorLoader {
        /** The colour [id] for [context]'s theme. */
        fun load(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
    }
}
