/*
 * Click listener that ignores clicks; the single shared INSTANCE serves every caller.
 */
package app.chathistory;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {}
}
