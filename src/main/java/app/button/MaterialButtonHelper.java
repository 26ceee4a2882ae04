/*
 * Builds and maintains a button background in which a RippleDrawable wraps an InsetDrawable around
 * a two-layer list and uses a white shape as its mask. The two layers are a transparent-fill shape
 * with a surface-coloured or transparent stroke, drawn beneath the tinted filled shape with the
 * configured stroke. The public fields hold the styling inputs, which buildBackground reads, so
 * insets, tint, stroke and ripple colour are set before building. The accessors find the shapes
 * again by layer index inside rippleDrawable and return null while it is unset, so
 * updateShapeAppearance, updatePadding and updateTint can run before or after a build.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import uk.co.prilano.horizon.R;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearanceModel;

    /**
     * The insets are read only when buildBackground creates the InsetDrawable; updatePadding
     * stores new top and bottom values before it may rebuild.
     */
    public int insetTop;
    public int insetBottom;
    public int insetRight;
    public int insetLeft;

    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    public int strokeWidth;
    public int checkedColor;
    /**
     * While this is false, updatePadding rebuilds the whole background after storing the new
     * insets.
     */
    public boolean backgroundReady = false;
    public boolean useSurfaceColor = false;
    public boolean unusedBoolean;
    public int unusedInt;
    public boolean unusedFlag = false;

    /**
     * This is the root of the structure built by buildBackground, and every accessor navigates
     * from here.
     */
    public RippleDrawable rippleDrawable;
    /**
     * The ripple mask is tinted opaque white, so only its outline bounds where the ripple draws.
     */
    public MaterialShapeDrawable materialShapeDrawable;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {

        button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * A ripple with content and a mask has two layers, so index 1, the mask, is returned, and a
     * third layer takes precedence if present. The result is null when nothing has been built or
     * there is no layer past the content.
     */
    public final Shapeable getRippleShape() {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                return (Shapeable) rippleDrawable.getDrawable(2);
            } else {
                return (Shapeable) rippleDrawable.getDrawable(1);
            }
        } else {
            return null;
        }
    }

    // Layer 1 of the inset layer list is the filled shape, layer 0 the surface-coloured stroke.
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean outer) {
        // Ripple layer 0 is the inset, which is unwrapped to the layer list before a layer is
        // picked; the result is null before buildBackground has run.
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!outer ? 1 : 0);
        } else {
            return null;
        }
    }

    /**
     * Stores the model for later builds and pushes it to both content shapes and the mask so their
     * outlines match. Each lookup is null-checked because the background may not exist yet.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getRippleShape() != null) {
            getRippleShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Shifts the current padding by the change in each inset, so content keeps its place relative
     * to the inset background.
     */
    public final void updatePadding(int top, int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        // Insets are stored before buildBackground, which copies them into the InsetDrawable.
        insetBottom = bottom;
        this.insetTop = top;
        if (!backgroundReady) {
            buildBackground();
        }
        // Example: top padding 10, old insetTop 4 and new top 6 give 10 + 6 - 4 = 12.
        ViewCompat.setPaddingRelative(button, paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    public final void buildBackground() {
        MaterialButton materialButton = button;
        // The filled shape gets tintList, tintMode only when one is set, and the configured
        // stroke.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        materialShapeDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(materialShapeDrawable, tintList);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, mode);
        }
        materialShapeDrawable.setStroke(strokeWidth, strokeColor);

        // The lower shape has a transparent fill (tint 0), so only its stroke, of the same width,
        // shows.
        MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(shapeAppearanceModel);
        materialShapeDrawable2.setTint(0);
        int width = strokeWidth;
        // The stroke uses the theme's colorSurface only when useSurfaceColor is set; otherwise it
        // is 0, a fully transparent ARGB colour.
        int surfaceColor = useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : 0;
        materialShapeDrawable2.setStroke(width, surfaceColor);
        this.materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        // As an ARGB int, -1 is opaque white.
        DrawableCompat.setTint(this.materialShapeDrawable, -1);
        ColorStateList colorStateList = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
        Drawable[] drawableArray = new Drawable[2];
        drawableArray[0] = materialShapeDrawable2;
        drawableArray[1] = materialShapeDrawable;
        // getMaterialShapeDrawable depends on this array order, so reordering it would swap which
        // shape the accessors return.
        materialButton.setInternalBackground((Drawable)(this.rippleDrawable = new RippleDrawable(colorStateList, (Drawable)new InsetDrawable((Drawable)new LayerDrawable(drawableArray), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), (Drawable)this.materialShapeDrawable)));

        // Re-fetches the filled shape through the new ripple and applies checkedColor as its
        // elevation.
        materialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setElevation(checkedColor);
        }
    }

    /**
     * Re-applies both strokes from the current strokeWidth, strokeColor and useSurfaceColor.
     * Nothing changes before a build, and the lower stroke is updated only when the filled shape
     * was found.
     */
    public final void updateTint() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setStroke(strokeWidth, strokeColor);
            if (materialShapeDrawable2 != null) {
                materialShapeDrawable2.setStroke(strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : 0);
            }
        }
    }
}
