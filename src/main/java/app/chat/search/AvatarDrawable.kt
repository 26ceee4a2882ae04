/*
 * Draws a round initials avatar whose fill colour, text colour and wave drawable come from a
 * palette chosen by an initial. The constructor resolves colours, font and drawable once. Draw
 * then layers the oval fill, a thin border, the wave clipped to the circle across the lower
 * quarter, and the uppercase initials. Alpha and colour filter reach only the text paint.
 */
package app.chat.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import java.util.Locale
import uk.co.prilano.horizon.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

internal class AvatarDrawable(
    context: Context,
    private val initial: Char,
    private val secondInitial: Char?,
    private val textSize: Float
) : ShapeDrawable(OvalShape()) {
    private val textPaint: Paint
    private val strokePaint: Paint
    private val waveDrawable: Drawable?

    init {
        // The palette follows the second initial when there is one, else the first, so initials A
        // and M are coloured by M.
        val letter = secondInitial ?: initial
        // Only uppercase A to X have palettes of their own; Y, Z, lowercase letters, digits and
        // anything else fall back to the first palette, e.g. 'M' gives PALETTES[4] but 'm' gives
        // PALETTES[0].
        val colors = when (letter) {
            in 'A'..'C' -> AvatarDrawable.PALETTES[0]
            in 'D'..'F' -> AvatarDrawable.PALETTES[1]
            in 'G'..'I' -> AvatarDrawable.PALETTES[2]
            in 'J'..'L' -> AvatarDrawable.PALETTES[3]
            in 'M'..'O' -> AvatarDrawable.PALETTES[4]
            in 'P'..'S' -> AvatarDrawable.PALETTES[5]
            in 'T'..'V' -> AvatarDrawable.PALETTES[6]
            in 'W'..'X' -> AvatarDrawable.PALETTES[7]
            else -> AvatarDrawable.PALETTES[0]
        }

        val textColor = colors.textColor
        textPaint = Paint().apply {
            color = ContextCompat.getColor(context, textColor)
            isAntiAlias = true
            isFakeBoldText = true
            style = Paint.Style.FILL
            typeface = ResourcesCompat.getFont(context, R.font.mulish_extra_bold)
            textAlign = Paint.Align.CENTER
        }

        waveDrawable = ContextCompat.getDrawable(context, colors.waveResId)

        val strokeColor = ContextCompat.getColor(context, R.color.background)
        strokePaint = Paint().apply {
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }

        // paint is ShapeDrawable's own fill paint, which super.draw uses to fill the oval.
        paint.color = ContextCompat.getColor(context, colors.backgroundColor)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val bounds = bounds

        val rectF = RectF(bounds)
        // Inset by half the 1px stroke width so the whole border line falls inside the bounds.
        rectF.inset(0.5f, 0.5f)
        canvas.drawOval(rectF, strokePaint)

        // Saved so restoreToCount at the end of draw undoes the clip and translate below.
        val count = canvas.save()
        // Keeps the wave inside the round avatar.
        canvas.clipPath(Path().apply { addOval(RectF(bounds), Path.Direction.CW) })
        // From here on, coordinates are relative to the bounds' top-left corner.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        // The wave covers the lower quarter: for bounds 160px high it spans y 120 to 160.
        waveDrawable?.setBounds(
            0,
            (bounds.height() * .75).toInt(),
            bounds.width(),
            bounds.height()
        )
        waveDrawable?.draw(canvas)

        textPaint.textSize = textSize
        val initialsText: String = if (secondInitial != null) {
            "" + initial + secondInitial
        } else {
            "" + initial
        }
        val formattedText = initialsText.uppercase(Locale.ROOT)
        // ascent is negative, so half the negated sum of descent and ascent moves the baseline
        // down until the glyphs are vertically centred on the given y.
        val textHeightOffset = -(textPaint.descent() + textPaint.ascent()) / 2

        // The position comes from the fixed 160x160 intrinsic size, (80, 80) from the top-left,
        // not from the actual bounds.
        canvas.drawText(
            formattedText,
            (AvatarDrawable.WIDTH / 2).toFloat(),
            AvatarDrawable.HEIGHT / 2 + textHeightOffset,
            textPaint
        )

        canvas.restoreToCount(count)
    }

    /**
     * Only the initials take this alpha; the fill, border and wave are not changed.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth() = AvatarDrawable.WIDTH

    override fun getIntrinsicHeight() = AvatarDrawable.HEIGHT

    private data class AvatarPalette(@ColorRes val textColor: Int, @ColorRes val backgroundColor: Int, @DrawableRes val waveResId: Int)

    @Suppress("MagicNumber")
    companion object {
        private val PALETTES = arrayOf(
            AvatarPalette(R.color.avatar_1_text, R.color.avatar_1_background, R.drawable.ic_text_wave_1),
            AvatarPalette(R.color.avatar_2_text, R.color.avatar_2_background, R.drawable.ic_text_wave_2),
            AvatarPalette(R.color.avatar_3_text, R.color.avatar_3_background, R.drawable.ic_text_wave_3),
            AvatarPalette(R.color.avatar_4_text, R.color.avatar_4_background, R.drawable.ic_text_wave_4),
            AvatarPalette(R.color.avatar_5_text, R.color.avatar_5_background, R.drawable.ic_text_wave_5),
            AvatarPalette(R.color.avatar_6_text, R.color.avatar_6_background, R.drawable.ic_text_wave_6),
            AvatarPalette(R.color.avatar_7_text, R.color.avatar_7_background, R.drawable.ic_text_wave_7),
            AvatarPalette(R.color.avatar_8_text, R.color.avatar_8_background, R.drawable.ic_text_wave_8)
        )

        private const val WIDTH = 160

        private const val HEIGHT = 160
    }
}
