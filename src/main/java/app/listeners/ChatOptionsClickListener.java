/*
 * A second type-coded click listener, where the constructor's type decides both the action and the
 * class the target is cast to. Types 0 to 4 dismiss a snackbar, clear a chat input after a debug
 * log, dismiss a search, go back from contact details, or pass a download link string to a
 * callback. Any other type sends a one-to-one-clicked event to the chat-type view model.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

import app.chat.state.ChatSearchEvent;
import app.contactinfo.ContactEvent;
import chattype.ChatTypeEvent;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.ChatView;
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment;
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment;
import uk.co.prilano.horizon.ui.screens.newchat.type.presentation.ChatTypeFragment;

public final class ChatOptionsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ChatOptionsClickListener(Object obj, int i) {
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
                ChatView chatView = (ChatView) this.target;
                // A Timber tag applies only to the next log call, so it is set just before
                // logging.
                Timber.Forest logger = Timber.Forest;
                logger.tag("ChatView");
                logger.d("Clear message button clicked");
                chatView.clearInput();
                return;
            case 2:
                ChatHistoryFragment historyFragment = (ChatHistoryFragment) this.target;
                historyFragment.getViewModel().onEvent(ChatSearchEvent.DismissSearch.INSTANCE);
                return;
            case 3:
                ChatDetailFragment detailFragment = (ChatDetailFragment) this.target;
                detailFragment.getViewModel().onEvent(ContactEvent.BackClicked.INSTANCE);
                return;
            case 4:
                Function1 onDownloadLinkClicked = (Function1) this.target;
                // Read from resources through the clicked view's context on each click and passed
                // unchanged to the callback.
                String string = view.getContext().getString(R.string.google_authenticator_link);
                onDownloadLinkClicked.invoke(string);
                return;
            // Types 5 and above, and negative codes, all end here.
            default:
                ChatTypeFragment typeFragment = (ChatTypeFragment) this.target;
                typeFragment.getViewModel().onEvent(ChatTypeEvent.OneToOneClicked.INSTANCE);
                return;
        }
    }
}
