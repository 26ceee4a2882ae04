package app.contacts.list2;

import android.view.View;

import uk.co.prilano.horizon.domain.entities.core.DialButton;

import w.g_2;
import w9.l_2;

public final class KeypadLongClickListener implements View.OnLongClickListener {
    public final l_2 onKeypadButtonLongClicked;
    public final DialButton item;

    public KeypadLongClickListener(l_2 onKeypadButtonLongClicked, DialButton item) {
        this.onKeypadButtonLongClicked = onKeypadButtonLongClicked;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        l_2 callback = this.onKeypadButtonLongClicked;
        DialButton dialButton = this.item;
        g_2.f(callback, "$onKeypadButtonLongClicked");
        g_2.f(dialButton, "$item");
        // A long press sends longPressValue, while a plain keypad press sends value.
        callback.c(dialButton.longPressValue);
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for the same touch.
        return true;
    }
}
