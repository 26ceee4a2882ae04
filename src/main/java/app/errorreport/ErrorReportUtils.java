/*
 * Static helpers for screens: a scale factor between source and destination sizes, enabling the
 * buttons in two bindings, and switching a search field's action icon and empty-state message in
 * the call-transfer binding. Each method works only on the objects passed to it.
 */
package app.errorreport;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.calltransfer.FragmentCallTorveVioBinding;
import android.view.View.OnFocusChangeListener;
import app.contacts.list2.ContactTransferAdapter;
import app.databinding.CheckBoxBinding;
import app.databinding.FullScreenBinding;
import kotlinx.coroutines.Job;

import kotlin.NoWhenBranchMatchedException;

import uk.co.prilano.horizon.R;
import androidx.core.content.ContextCompat;

public final class ErrorReportUtils {
    public static Job navigator;
    public static OnFocusChangeListener presenter;
    public static ContactTransferAdapter themeManager;
    public static LinearLayoutManager layoutManager;

    // Mode 1 returns the larger of the two ratios, mode 2 the smaller one.
    public static final double computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int mode) {
        // The ratios are taken per axis as doubles. Example: a 100×50 source into 200×200 gives
        // 2.0 and 4.0, so mode 1 returns 4.0 (the source covers the target) and mode 2 returns 2.0
        // (it fits inside). A zero source size gives an infinite or NaN ratio instead of an
        // exception.
        double d = (double) dstWidth / (double) srcWidth;
        double d2 = (double) dstHeight / (double) srcHeight;
        int modeIndex = mode - 1;
        if (modeIndex == 0) {
            return Math.max(d, d2);
        }
        if (modeIndex == 1) {
            return Math.min(d, d2);
        }
        // Any mode other than 1 or 2 reaches this throw.
        throw new NoWhenBranchMatchedException();
    }

    public static final void enableNavButtons(FullScreenBinding fullScreenBinding) {
        fullScreenBinding.button.setEnabled(true);
        fullScreenBinding.materialButton.setEnabled(true);
    }

    public static final void enableAllButtons(CheckBoxBinding checkBoxBinding) {
        checkBoxBinding.checkBox.setEnabled(true);
        checkBoxBinding.button.setEnabled(true);
        checkBoxBinding.materialButton.setEnabled(true);
    }

    public static final void updateSearchIcon(FragmentCallTorveVioBinding fragmentCallTorveVioBinding, String str, Context context) {
        // A non-empty query turns the action into an enabled clear button. An empty one shows a
        // disabled search icon, so the action reacts only when there is text to clear.
        if ((str.length() > 0)) {
            ((ImageView) fragmentCallTorveVioBinding.viewSearchAction.root).setContentDescription(context.getString(R.string.cont_desc_clear));
            ((ImageView) fragmentCallTorveVioBinding.viewSearchAction.root).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close));
            ((ImageView) fragmentCallTorveVioBinding.viewSearchAction.root).setEnabled(true);
            return;
        }
        ((ImageView) fragmentCallTorveVioBinding.viewSearchAction.root).setContentDescription(context.getString(R.string.cont_desc_search));
        ((ImageView) fragmentCallTorveVioBinding.viewSearchAction.root).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_search));
        ((ImageView) fragmentCallTorveVioBinding.viewSearchAction.root).setEnabled(false);
    }

    /**
     * Makes the message panel, title, message and icon visible (0 is View.VISIBLE) and forces the
     * title text to white.
     */
    public static final void showMessage(FragmentCallTorveVioBinding fragmentCallTorveVioBinding, Context context, int titleRes, int messageRes, int iconRes) {
        ((LinearLayout) fragmentCallTorveVioBinding.viewSearchBody.root).setVisibility(0);
        ((TextView) fragmentCallTorveVioBinding.viewSearchBody.title).setVisibility(0);
        ((TextView) fragmentCallTorveVioBinding.viewSearchBody.title).setText(context.getString(titleRes));
        ((TextView) fragmentCallTorveVioBinding.viewSearchBody.title).setTextColor(ContextCompat.getColor(context, android.R.color.white));
        ((TextView) fragmentCallTorveVioBinding.viewSearchBody.message).setVisibility(0);
        TextView textView = (TextView) fragmentCallTorveVioBinding.viewSearchBody.message;
        // Unlike getString, which the title uses, getText keeps any styling in the message
        // resource.
        CharSequence text = context.getText(messageRes);
        textView.setText(text);
        ((ImageView) fragmentCallTorveVioBinding.viewSearchBody.icon).setVisibility(0);
        ((ImageView) fragmentCallTorveVioBinding.viewSearchBody.icon).setImageDrawable(ContextCompat.getDrawable(context, iconRes));
    }
}
