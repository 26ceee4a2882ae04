/*
 * Builds the bitmap in one pass: a square ARGB canvas as wide as the platform's large notification
 * icon, a filled circle across it, then the uppercase initials on top.
 */
package avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import uk.co.prilano.horizon.domain.entities.core.Contact

object AvatarUtils {
    /** The contact's initials on a round badge, drawn into a bitmap as notifications take it. */
    fun renderAvatarBitmap(context: Context, contact: Contact): Bitmap {
        val size = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x8A, 0x1C, 0x6E) }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.color = Color.WHITE
        paint.textSize = size / 2.5f
        paint.textAlign = Paint.Align.CENTER
        val initials = "${contact.firstName.take(1)}${contact.lastName.take(1)}".uppercase()
        // Ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyphs sit centred vertically. An empty first or last name just drops
        // that letter.
        canvas.drawText(initials, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return bitmap
    }
}
