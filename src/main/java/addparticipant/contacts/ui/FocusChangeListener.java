/*
 * Focus listener whose behaviour is chosen by kind. Kinds 0 to 2 run the callback held in owner,
 * and any other kind asks a ChatHistoryFragment's view model to load more history. Each action
 * runs only when the view gains focus, and losing focus does nothing.
 */
package addparticipant.contacts.ui;

import android.view.View;

import app.chat.state.ChatSearchEvent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Selects the branch; owner must be a Function0 for kinds 0 to 2 and a ChatHistoryFragment
     * otherwise, or the cast throws ClassCastException when focus changes.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (kind) {
            case 0:
                Function0 function0 = (Function0) owner;
                // Throws if owner is null, before the focus flag is looked at.
                Intrinsics.checkNotNullParameter(function0, "$onSearchCameIntoFocus");
                if (z) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                Function0 function02 = (Function0) owner;
                Intrinsics.checkNotNullParameter(function02, "$onSearchCameIntoFocus");
                if (z) {
                    function02.invoke();
                    return;
                }
                return;
            case 2:
                Function0 function03 = (Function0) owner;
                Intrinsics.checkNotNullParameter(function03, "$onSearchFocused");
                if (z) {
                    function03.invoke();
                    return;
                }
                return;
            default:
                // Covers every kind above 2 and also negative kinds.
                ChatHistoryFragment chatHistoryFragment = (ChatHistoryFragment) owner;
                ChatHistoryFragment.Companion companion = ChatHistoryFragment.Companion;
                Intrinsics.checkNotNullParameter(chatHistoryFragment, "this$0");
                if (z) {
                    chatHistoryFragment.getViewModel().handleEvent(ChatSearchEvent.LoadMoreHistory.INSTANCE);
                    return;
                }
                return;
        }
    }

    /** Runs onSearchCameIntoFocus when the view gains focus (kind 0). */
    public FocusChangeListener(Function0 onSearchCameIntoFocus) {
        this(onSearchCameIntoFocus, 0);
    }

    /**
     * The kind and owner pairing is not checked here, so a mismatch only shows up as a cast
     * failure in onFocusChange.
     */
    public FocusChangeListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
