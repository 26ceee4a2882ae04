/*
 * Binds the voicemail list screen. bind casts the given view to its FrameLayout root and looks up
 * the refresh layout and the list by id. It then builds a nested StateBinding for each of the two
 * state panels, so the empty and the error panel share one shape. No lookup is checked, so a
 * missing id leaves a null field.
 */
package uk.co.prilano.horizon.ui.screens.voicemail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_voicemails: the list under pull-to-refresh, the empty and the error state.
 */
public final class FragmentVoicemailsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final SwipeRefreshLayout swipeToRefresh;
    public final RecyclerView voicemails;
    public final StateBinding viewEmpty;
    public final StateBinding viewError;

    public FragmentVoicemailsBinding(FrameLayout rootView, SwipeRefreshLayout swipeToRefresh, RecyclerView voicemails,
            StateBinding viewEmpty, StateBinding viewError) {
        this.rootView = rootView;
        this.swipeToRefresh = swipeToRefresh;
        this.voicemails = voicemails;
        this.viewEmpty = viewEmpty;
        this.viewError = viewError;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * StateBinding.bind takes a LinearLayout, so the views with ids view_empty and view_error must
     * be LinearLayouts. If either one is absent, the null is passed on, and the findViewById call
     * inside StateBinding.bind throws NullPointerException.
     */
    public static FragmentVoicemailsBinding bind(View view) {
        return new FragmentVoicemailsBinding(
                (FrameLayout) view,
                view.findViewById(R.id.swipe_to_refresh),
                view.findViewById(R.id.voicemails),
                StateBinding.bind(view.findViewById(R.id.view_empty)),
                StateBinding.bind(view.findViewById(R.id.view_error)));
    }

    /** An icon with a title and a subtitle: the empty and the error state. */
    public static final class StateBinding {
        public final LinearLayout root;
        public final ImageView icon;
        public final TextView textTitle;
        public final TextView textSubtitle;

        public StateBinding(LinearLayout root, ImageView icon, TextView textTitle, TextView textSubtitle) {
            this.root = root;
            this.icon = icon;
            this.textTitle = textTitle;
            this.textSubtitle = textSubtitle;
        }

        /**
         * Searches only within the given panel, so both panels can use the same child ids without
         * one panel's lookup finding the other's views.
         */
        public static StateBinding bind(LinearLayout view) {
            return new StateBinding(view, view.findViewById(R.id.icon), view.findViewById(R.id.text_title),
                    view.findViewById(R.id.text_subtitle));
        }
    }
}
