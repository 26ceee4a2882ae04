/*
 * One click listener shared by several screens: the type code chosen at construction decides which
 * action runs and what class the target is cast to. Types 0 to 3 dismiss a snackbar, move a chat
 * list to its last item, or send retry-load or profile-clicked events to view models. Any other
 * type sends a group-clicked event to the chat-type view model.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import chattype.ChatTypeEvent;

import app.chat.state.ChatSearchEvent;
import app.contactinfo.ContactEvent;

import uk.co.prilano.horizon.ui.lib.views.ChatView;
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment;
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment;
import uk.co.prilano.horizon.ui.screens.newchat.type.presentation.ChatTypeFragment;

public final class ChatClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Its class must match what the type expects; a mismatched pair fails with a
     * ClassCastException on the first click.
     */
    public final Object target;

    public ChatClickListener(Object obj, int i) {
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
                RecyclerView recyclerView = chatView.binding.listChatDetail;
                ListAdapter listAdapter = chatView.getAdapter();
                // getAdapter() may return null, and then no list is read and the fallback position
                // is used.
                List currentList = listAdapter != null ? listAdapter.getCurrentList() : null;
                // Scroll to the last item, or to the top when there is no list
                recyclerView.scrollToPosition(currentList != null ? currentList.size() - 1 : 0);
                chatView.animateFabVisibility(false);
                return;
            case 2:
                ChatHistoryFragment historyFragment = (ChatHistoryFragment) this.target;
                historyFragment.getViewModel().onEvent(ChatSearchEvent.RetryLoad.INSTANCE);
                return;
            case 3:
                ChatDetailFragment detailFragment = (ChatDetailFragment) this.target;
                detailFragment.getViewModel().onEvent(ContactEvent.ProfileClicked.INSTANCE);
                return;
            // Every type other than 0 to 3, negative codes included, lands here, so a new code
            // needs its own case above this one.
            default:
                ChatTypeFragment typeFragment = (ChatTypeFragment) this.target;
                typeFragment.getViewModel().onEvent(ChatTypeEvent.GroupClicked.INSTANCE);
                return;
        }
    }
}
