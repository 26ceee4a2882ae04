/*
 * Click listener shared by two views of a ChatDetailFragment: clickId 0 sends BackClicked to the
 * fragment's view model, and any other id sends CallClicked.
 */
package chatdetail;

import android.view.View;

import app.contactinfo.ContactEvent;

import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ChatDetailClickListener implements View.OnClickListener {
    public final int clickId;

    public final ChatDetailFragment fragment;

    public ChatDetailClickListener(ChatDetailFragment fragment, int clickId) {
        this.clickId = clickId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        // Only 0 selects the back action; every other id, for example 1 or -1, falls to default
        // and acts as the call button.
        switch (this.clickId) {
            case 0:
                ChatDetailFragment chatDetailFragment = this.fragment;
                ChatDetailFragment.Companion companion = ChatDetailFragment.Companion;
                // Fails before reaching the view model when the fragment reference is null.
                Intrinsics.checkNotNullParameter(chatDetailFragment, "this$0");
                chatDetailFragment.getViewModel().onEvent(ContactEvent.BackClicked.INSTANCE);
                return;
            default:
                ChatDetailFragment chatDetailFragment2 = this.fragment;
                ChatDetailFragment.Companion companion2 = ChatDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(chatDetailFragment2, "this$0");
                chatDetailFragment2.getViewModel().onEvent(ContactEvent.CallClicked.INSTANCE);

        }
    }
}
