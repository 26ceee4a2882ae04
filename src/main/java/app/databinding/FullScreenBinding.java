package app.databinding;

import android.widget.Button;

/**
 * The MFA code screen's help and confirm buttons, under the names that
 * ErrorReportUtils.enableNavButtons reads; the screen's binding is FragmentMfaActivateBinding.
 */
public abstract class FullScreenBinding {
    public final Button button;
    public final Button materialButton;

    protected FullScreenBinding(Button button, Button materialButton) {
        this.button = button;
        this.materialButton = materialButton;
    }
}
