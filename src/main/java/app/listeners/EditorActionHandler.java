/*
 * An editor-action listener with two modes chosen by the type code. Mode 0 forwards the text to a
 * submit callback on every action; any other mode commits the name only on the done action and
 * then drops focus.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import input.TextInputCallback;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int type;
    public final Object target;

    public EditorActionHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.type) {
            // A null text view produces a null submission instead of an exception.
            case 0:
                ((TextInputCallback) this.target).onTextSubmitted(textView != null ? textView.getText() : null);
                return true;
            default:
                Function1 onNameChanged = (Function1) this.target;
                // 6 is the IME "done" action
                if (i == 6) {
                    onNameChanged.invoke(textView.getText().toString());
                    textView.clearFocus();
                }
                // Returns true even when the action is not done, so those actions are also
                // consumed without committing the name.
                return true;
        }
    }
}
