/*
 * Builds AppCompat alert dialogs with a Material surface. The constructor themes the context,
 * reads four background insets and prepares a shape drawable filled with the surface color.
 * create() then installs that drawable, wrapped in the insets, as the window background. The shape
 * and insets are kept in fields so create() can use the state the constructor built. At create
 * time the drawable's elevation is taken from the dialog's decor view, and a touch listener
 * receives the same insets.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import appcompat.view.ThemeOverlayContext;

import core.view.ViewAnimatorCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import material.res.Styleables;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import uk.co.prilano.horizon.R;

public final class MaterialAlertDialogBuilder extends androidx.appcompat.app.AlertDialog.Builder {
    public final Rect backgroundInsets;
    public MaterialShapeDrawable background;

    public MaterialAlertDialogBuilder(Context context) {
        // The context is wrapped before super runs, and the resolved overlay resource id is also
        // passed as the builder's theme.
        super(createMaterialAlertDialogThemedContext(context), getMaterialAlertDialogThemeOverlay(context));
        Context dialogContext = getContext();
        Resources.Theme theme = dialogContext.getTheme();
        int defStyleAttr = R.attr.alertDialogStyle;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(dialogContext, null, Styleables.materialAlertDialog, defStyleAttr, R.style.MaterialAlertDialog_MaterialComponents);
        // Each inset comes from the dialog style when it is set there, and otherwise falls back to
        // the library dimension resource.
        int insetStart = attributes.getDimensionPixelSize(2, dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = attributes.getDimensionPixelSize(3, dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = attributes.getDimensionPixelSize(1, dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = attributes.getDimensionPixelSize(0, dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled only after all four reads, since a recycled TypedArray must not be read again.
        attributes.recycle();
        // Start and end insets swap sides in right-to-left layouts.
        boolean isRtl = dialogContext.getResources().getConfiguration().getLayoutDirection() == 1;
        // Example: a start inset of 24 and an end inset of 16 pixels give left 24 and right 16 in
        // left-to-right layouts, and left 16 and right 24 in right-to-left ones.
        this.backgroundInsets = new Rect(isRtl ? insetEnd : insetStart, insetTop, isRtl ? insetStart : insetEnd, insetBottom);
        int surfaceColor = MaterialColors.getColor(dialogContext, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(dialogContext, null, defStyleAttr, R.style.MaterialAlertDialog_MaterialComponents);
        materialShapeDrawable.initializeElevationOverlay(dialogContext);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(surfaceColor));
        // On API 28 and above the theme's dialogCornerRadius replaces the shape's corners. It does
        // so only when it resolves to a dimension (TypedValue type 5) of zero or more; otherwise
        // the style's own corners stay.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
            if (typedValue.type == 5 && dimension >= 0.0f) {
                materialShapeDrawable.setShapeAppearanceModel(materialShapeDrawable.drawableState.shapeAppearanceModel.withCornerSize(dimension));
            }
        }
        this.background = materialShapeDrawable;
    }

    private static Context createMaterialAlertDialogThemedContext(Context context) {
        int materialAlertDialogThemeOverlay = getMaterialAlertDialogThemeOverlay(context);
        Context wrappedContext = MaterialThemeOverlay.wrap(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Zero means the theme sets no materialAlertDialogTheme, so only the Material overlay
        // applies.
        if (materialAlertDialogThemeOverlay != 0) {
            return new ThemeOverlayContext(wrappedContext, materialAlertDialogThemeOverlay);
        }
        return wrappedContext;
    }

    private static int getMaterialAlertDialogThemeOverlay(Context context) {
        // Returns the overlay's resource id from the resolved attribute, or 0 when the attribute
        // is absent.
        TypedValue typedValue = MaterialColors.resolve(context, R.attr.materialAlertDialogTheme);
        if (typedValue == null) {
            return 0;
        }
        return typedValue.data;
    }

    @Override
    public final androidx.appcompat.app.AlertDialog create() {
        androidx.appcompat.app.AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        MaterialShapeDrawable materialShapeDrawable = this.background;
        if (materialShapeDrawable instanceof MaterialShapeDrawable) {
            WeakHashMap<View, ViewAnimatorCompat> viewAnimators = ViewCompat.viewAnimators;
            // Elevation is read from the decor view after super.create() has built the window, so
            // the surface's elevation overlay matches that window.
            materialShapeDrawable.setElevation(ViewCompat.Api21Impl.getElevation(decorView));
        }
        MaterialShapeDrawable insetBackground = this.background;
        Rect rect = this.backgroundInsets;
        // The window background is the shape wrapped in an InsetDrawable, so the dialog surface is
        // drawn inside the inset margins.
        window.setBackgroundDrawable(new InsetDrawable(insetBackground, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new InsetDialogTouchListener(dialog, this.backgroundInsets));
        return dialog;
    }
}
