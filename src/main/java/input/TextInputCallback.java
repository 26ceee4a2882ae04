package input;

/**
 * Told the text of a field when the keyboard's action is pressed in it
 * (app.listeners.EditorActionHandler, type 0).
 */
public interface TextInputCallback {
    void onTextSubmitted(CharSequence text);
}
