package app.databinding;

import android.widget.Button;
import android.widget.CheckBox;

/**
 * The MFA consent screen's checkbox, help and confirm buttons, under the names that
 * ErrorReportUtils.enableAllButtons reads; the screen's binding is FragmentMfaRegistrationBinding.
 */
public abstract class CheckBoxBinding {
    public final CheckBox checkBox;
    public final Button button;
    public final Button materialButton;

    protected CheckBoxBinding(CheckBox checkBox, Button button, Button materialButton) {
        this.checkBox = checkBox;
        this.button = button;
        this.materialButton = materialButton;
    }
}
