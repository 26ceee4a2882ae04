/*
 * A click listener whose construction-time type code chooses the action: 0 dismisses a snackbar, 1
 * runs a view holder's speaker callback, 2 passes a download link string to a callback, and any
 * other value sends a back-clicked event to the chat-type view model.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function1;

import app.calls3.ActiveCallViewHolder;
import chattype.ChatTypeEvent;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.screens.newchat.type.presentation.ChatTypeFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Snackbar snackbar = (Snackbar) this.target;
                snackbar.dismiss();
                return;
            case 1:
                ActiveCallViewHolder viewHolder = (ActiveCallViewHolder) this.target;
                // The callback field is read when the click happens, so the callback set at that
                // time is the one that runs.
                viewHolder.onSpeakerClicked.invoke();
                return;
            case 2:
                Function1 onDownloadLinkClicked = (Function1) this.target;
                // Same pattern as the download case in ChatOptionsClickListener, but it reads a
                // different string resource.
                String string = view.getContext().getString(R.string.microsoft_authenticator_link);
                onDownloadLinkClicked.invoke(string);
                return;
            default:
                ChatTypeFragment fragment = (ChatTypeFragment) this.target;
                fragment.getViewModel().onEvent(ChatTypeEvent.BackClicked.INSTANCE);
                return;
        }
    }
}
