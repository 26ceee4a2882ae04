/*
 * Forwards a long press on a keypad button to a callback, passing that button's long-press value
 * instead of its regular number.
 */
package app.contacts.list2;

import android.view.View;

import uk.co.prilano.horizon.domain.entities.core.DialButton;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class KeypadLongClickListener implements View.OnLongClickListener {
    public final Function1 onKeypadButtonLongClicked;
    public final DialButton item;

    public KeypadLongClickListener(Function1 onKeypadButtonLongClicked, DialButton item) {
        this.onKeypadButtonLongClicked = onKeypadButtonLongClicked;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Function1 callback = this.onKeypadButtonLongClicked;
        DialButton dialButton = this.item;
        Intrinsics.checkNotNullParameter(callback, "$onKeypadButtonLongClicked");
        Intrinsics.checkNotNullParameter(dialButton, "$item");
        callback.invoke(dialButton.getLongPressValue());
        // Returning true reports the long press as consumed, so Android does not also treat it as
        // an ordinary click.
        return true;
    }
}
