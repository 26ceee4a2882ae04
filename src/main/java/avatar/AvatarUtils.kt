package avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.chat.search.AvatarDrawable
import uk.co.prilano.horizon.domain.entities.core.Contact

/** Renders a contact's initials avatar (the same drawable the lists show) into a bitmap, e.g. for notification people and shortcuts. */
object AvatarUtils {
    private const val SIZE_PX = 128

    fun renderAvatarBitmap(context: Context, contact: Contact): Bitmap {
        val first = contact.firstName.firstOrNull() ?: contact.name.firstOrNull() ?: '-'
        val drawable = AvatarDrawable(context, first.uppercaseChar(), contact.lastName.firstOrNull()?.uppercaseChar(), SIZE_PX / 2.5f)
        val bitmap = Bitmap.createBitmap(SIZE_PX, SIZE_PX, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, SIZE_PX, SIZE_PX)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
