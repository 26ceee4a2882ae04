/*
 * Holds the call history screen's views for its fragment. bind reads every child by id with plain
 * findViewById and hands them to the public constructor, binding the empty-state subtree through
 * EmptyBinding.bind. The same object also serves as a SwitchViewHolder, offering the toolbar as
 * its view.
 */
package uk.co.prilano.horizon.ui.screens.callhistory.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import uk.co.prilano.horizon.R;
import views.SwitchViewHolder;

/**
 * The views of fragment_call_logs: the toolbar (shown selected once the list leaves its top) with
 * the voicemail button, the filter tabs, the list under pull-to-refresh and the empty state.
 */
public final class FragmentCallLogsBinding implements ViewBinding, SwitchViewHolder {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final FrameLayout frameVoicemail;
    public final Button buttonVoicemail;
    public final TabLayout tabsCallHistory;
    public final SwipeRefreshLayout swipeToRefresh;
    public final RecyclerView listCallHistory;
    public final EmptyBinding viewEmpty;

    /**
     * Public, so a binding can also be built from views obtained some other way; nothing here
     * checks the arguments.
     */
    public FragmentCallLogsBinding(LinearLayout rootView, MaterialToolbar toolbar, FrameLayout frameVoicemail,
            Button buttonVoicemail, TabLayout tabsCallHistory, SwipeRefreshLayout swipeToRefresh,
            RecyclerView listCallHistory, EmptyBinding viewEmpty) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.frameVoicemail = frameVoicemail;
        this.buttonVoicemail = buttonVoicemail;
        this.tabsCallHistory = tabsCallHistory;
        this.swipeToRefresh = swipeToRefresh;
        this.listCallHistory = listCallHistory;
        this.viewEmpty = viewEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * SwitchViewHolder receives the toolbar here, not the root that getRoot returns.
     */
    @Override
    public View getView() {
        return toolbar;
    }

    /**
     * These lookups are not checked, so an id absent from the layout leaves its field null.
     * view_empty is the exception: it must be present, because EmptyBinding.bind looks up its
     * children through it.
     */
    public static FragmentCallLogsBinding bind(View view) {
        return new FragmentCallLogsBinding(
                (LinearLayout) view,
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.frame_voicemail),
                view.findViewById(R.id.button_voicemail),
                view.findViewById(R.id.tabs_call_history),
                view.findViewById(R.id.swipe_to_refresh),
                view.findViewById(R.id.list_call_history),
                EmptyBinding.bind(view.findViewById(R.id.view_empty)));
    }

    /** The empty state shown when the selected tab has no calls. */
    public static final class EmptyBinding {
        /**
         * The empty-state container; its three children below are found inside it, not across the
         * whole screen.
         */
        public final LinearLayout root;
        public final ImageView imageEmpty;
        public final TextView textEmptyTitle;
        public final TextView textEmptyMessage;

        public EmptyBinding(LinearLayout root, ImageView imageEmpty, TextView textEmptyTitle, TextView textEmptyMessage) {
            this.root = root;
            this.imageEmpty = imageEmpty;
            this.textEmptyTitle = textEmptyTitle;
            this.textEmptyMessage = textEmptyMessage;
        }

        /**
         * Takes the empty-state root itself, already typed as a LinearLayout, and looks up the
         * image and the two texts under it without checks.
         */
        public static EmptyBinding bind(LinearLayout view) {
            return new EmptyBinding(view, view.findViewById(R.id.image_empty),
                    view.findViewById(R.id.text_empty_title), view.findViewById(R.id.text_empty_message));
        }
    }
}
