package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import e7.f_2;
import e7.i_2;
import e7.l_2;

import n0.a0_2;

import uk.co.prilano.horizon.R;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public i_2 shapeAppearanceModel;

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
    public boolean backgroundReady = false;
    public boolean useSurfaceColor = false;
    public boolean unusedBoolean;
    public int unusedInt;
    public boolean unusedFlag = false;

    public RippleDrawable rippleDrawable;
    public f_2 materialShapeDrawable;

    public MaterialButtonHelper(MaterialButton materialButton, i_2 shapeAppearanceModel) {

        button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Returns the ripple's mask shape: index 1 when the ripple holds only content and mask, index
     * 2 when there is an extra layer. Null before buildBackground has run.
     */
    public final l_2 getRippleShape() {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                return (l_2) rippleDrawable.getDrawable(2);
            } else {
                return (l_2) rippleDrawable.getDrawable(1);
            }
        } else {
            return null;
        }
    }

    // Layer 1 of the inset layer list is the filled shape, layer 0 the surface-coloured stroke.
    public final f_2 getMaterialShapeDrawable(boolean outer) {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // The casts assume the ripple's layer 0 is the InsetDrawable wrapping a LayerDrawable,
            // as buildBackground creates it. Null until that has happened.
            return (f_2) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!outer ? 1 : 0);
        } else {
            return null;
        }
    }

    /**
     * The model is stored first so a later buildBackground uses it. Each existing drawable is
     * null-checked because none exist before the background is built.
     */
    public final void updateShapeAppearance(i_2 shapeAppearanceModel) {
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
     * Padding moves by the change in inset so content keeps its place. For example, padding top 10
     * with the inset going from 4 to 6 gives a new padding of 12.
     */
    public final void updatePadding(int top, int bottom) {
        int paddingStart = a0_2.e_2.f(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = a0_2.e_2.e(button);
        int paddingBottom = button.getPaddingBottom();
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = bottom;
        this.insetTop = top;
        // Rebuilding here lets the InsetDrawable pick up the new insets.
        if (!backgroundReady) {
            buildBackground();
        }
        a0_2.e_2.k(button, paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    public final void buildBackground() {
        MaterialButton materialButton = button;
        // This is the filled, tinted shape with the stroke. It sits on top of the surface-coloured
        // stroke layer.
        f_2 materialShapeDrawable = new f_2(shapeAppearanceModel);
        materialShapeDrawable.m(button.getContext());
        f0.a_2.b_2.h(materialShapeDrawable, tintList);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            f0.a_2.b_2.i(materialShapeDrawable, mode);
        }
        materialShapeDrawable.t(strokeWidth, strokeColor);

        f_2 materialShapeDrawable2 = new f_2(shapeAppearanceModel);
        materialShapeDrawable2.setTint(0);
        int width = strokeWidth;
        // Without useSurfaceColor the stroke colour is 0, so this layer draws nothing.
        int surfaceColor = useSurfaceColor ? g6.a_2.n(button, R.attr.colorSurface) : 0;
        materialShapeDrawable2.s(width, surfaceColor);
        this.materialShapeDrawable = new f_2(shapeAppearanceModel);
        f0.a_2.b_2.g(this.materialShapeDrawable, -1);
        ColorStateList colorStateList = c7.a_2.c(rippleColor);
        Drawable[] drawableArray = new Drawable[2];
        drawableArray[0] = materialShapeDrawable2;
        drawableArray[1] = materialShapeDrawable;
        // The insets apply to both content layers, but the ripple mask is passed uninset.
        materialButton.setInternalBackground((Drawable)(this.rippleDrawable = new RippleDrawable(colorStateList, (Drawable)new InsetDrawable((Drawable)new LayerDrawable(drawableArray), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), (Drawable)this.materialShapeDrawable)));

        // This must follow the assignment of rippleDrawable, because getMaterialShapeDrawable
        // reads it and would return null here otherwise.
        materialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.o(checkedColor);
        }
    }

    /**
     * The surface stroke is only refreshed when the filled shape exists, so nothing happens before
     * buildBackground.
     */
    public final void updateTint() {
        f_2 materialShapeDrawable = getMaterialShapeDrawable(false);
        f_2 materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.t(strokeWidth, strokeColor);
            if (materialShapeDrawable2 != null) {
                materialShapeDrawable2.s(strokeWidth, useSurfaceColor ? g6.a_2.n(button, R.attr.colorSurface) : 0);
            }
        }
    }
}
