/*
 * Builds the host activity's view tree and holds its views in final fields. inflate creates
 * activity_host with no parent and passes its root to bind. bind looks up each child by id and
 * wraps the three header includes in nested bindings. Each nested bind searches only under its own
 * header's root. The bad call quality strip has no bind of its own: ViewHeaderOnCallBinding.bind
 * wraps the TextView it finds. Every field is set once, so a binding reflects the views present
 * when bind ran.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

/**
 * View binding for activity_host and the header layouts it includes. Only the views HostActivity
 * uses are bound.
 */
public final class ActivityHostBinding implements ViewBinding {
    /**
     * The top LinearLayout of activity_host, returned by getRoot.
     */
    public final LinearLayout rootView;
    public final FragmentContainerView fragmentNavHost;
    public final LinearLayout headerContainer;
    /**
     * Each header binding wraps the root of an included layout and finds its children under that
     * root. Because of this, the on-call and incoming headers can both use header_avatar,
     * header_name and button_hang_up without one lookup reaching the other header's view.
     */
    public final ViewHeaderNoConnectionBinding headerNoConnection;
    public final ViewHeaderOnCallBinding headerOnCall;
    public final ViewHeaderIncomingCallBinding headerIncomingCall;
    public final View navShadow;
    public final BottomNavigationView navBottom;

    /**
     * Only stores what it is given and checks nothing for null; bind supplies views that have
     * already been found.
     */
    public ActivityHostBinding(LinearLayout rootView, FragmentContainerView fragmentNavHost, LinearLayout headerContainer, ViewHeaderNoConnectionBinding headerNoConnection, ViewHeaderOnCallBinding headerOnCall, ViewHeaderIncomingCallBinding headerIncomingCall, View navShadow, BottomNavigationView navBottom) {
        this.rootView = rootView;
        this.fragmentNavHost = fragmentNavHost;
        this.headerContainer = headerContainer;
        this.headerNoConnection = headerNoConnection;
        this.headerOnCall = headerOnCall;
        this.headerIncomingCall = headerIncomingCall;
        this.navShadow = navShadow;
        this.navBottom = navBottom;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false, the tree comes back detached. The root element's
     * layout_ attributes get no LayoutParams, since there is no parent to build them from.
     */
    public static ActivityHostBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_host, null, false));
    }

    /**
     * view must be the LinearLayout root of activity_host, or the cast throws ClassCastException.
     * Each findViewById searches the whole tree and yields null for an id that is not there. For a
     * header include, that null reaches the nested bind, whose first lookup then throws
     * NullPointerException.
     */
    public static ActivityHostBinding bind(View view) {
        return new ActivityHostBinding(
                (LinearLayout) view,
                view.findViewById(R.id.fragment_nav_host),
                view.findViewById(R.id.header_container),
                ViewHeaderNoConnectionBinding.bind(view.findViewById(R.id.header_no_connection)),
                ViewHeaderOnCallBinding.bind(view.findViewById(R.id.header_on_call)),
                ViewHeaderIncomingCallBinding.bind(view.findViewById(R.id.header_incoming_call)),
                view.findViewById(R.id.nav_shadow),
                view.findViewById(R.id.nav_bottom));
    }

    /** The offline/connecting banner (view_header_no_connection). */
    public static final class ViewHeaderNoConnectionBinding implements ViewBinding {
        public final LinearLayout rootView;
        public final TextView title;

        public ViewHeaderNoConnectionBinding(LinearLayout rootView, TextView title) {
            this.rootView = rootView;
            this.title = title;
        }

        @Override
        public View getRoot() {
            return rootView;
        }

        /**
         * Looks up the title under the banner's own root, not under the activity root.
         */
        public static ViewHeaderNoConnectionBinding bind(View view) {
            return new ViewHeaderNoConnectionBinding((LinearLayout) view, view.findViewById(R.id.title));
        }
    }

    /** The bad call quality strip inside the ongoing call header (view_header_bad_call_quality). */
    public static final class ViewHeaderBadCallQualityBinding implements ViewBinding {
        /**
         * The strip is a single TextView, so it is both the root and the only view, and there are
         * no children to look up.
         */
        public final TextView rootView;

        /**
         * Built only by ViewHeaderOnCallBinding.bind, from the TextView found inside the on-call
         * header.
         */
        public ViewHeaderBadCallQualityBinding(TextView rootView) {
            this.rootView = rootView;
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }

    /** The ongoing call header (view_header_on_call). */
    public static final class ViewHeaderOnCallBinding implements ViewBinding {
        public final LinearLayout rootView;
        public final ViewHeaderBadCallQualityBinding headerBadCallQuality;
        public final Avatar headerAvatar;
        public final ImageView headerAvatarImage;
        public final TextView headerName;
        public final MaterialButton buttonMic;
        public final MaterialButton buttonSpeaker;
        public final MaterialButton buttonHangUp;

        public ViewHeaderOnCallBinding(LinearLayout rootView, ViewHeaderBadCallQualityBinding headerBadCallQuality, Avatar headerAvatar, ImageView headerAvatarImage, TextView headerName, MaterialButton buttonMic, MaterialButton buttonSpeaker, MaterialButton buttonHangUp) {
            this.rootView = rootView;
            this.headerBadCallQuality = headerBadCallQuality;
            this.headerAvatar = headerAvatar;
            this.headerAvatarImage = headerAvatarImage;
            this.headerName = headerName;
            this.buttonMic = buttonMic;
            this.buttonSpeaker = buttonSpeaker;
            this.buttonHangUp = buttonHangUp;
        }

        @Override
        public View getRoot() {
            return rootView;
        }

        /**
         * Every lookup here, including the bad call quality strip, is scoped to the on-call
         * header's root. The strip's TextView is wrapped directly because it has no child views to
         * find.
         */
        public static ViewHeaderOnCallBinding bind(View view) {
            return new ViewHeaderOnCallBinding(
                    (LinearLayout) view,
                    new ViewHeaderBadCallQualityBinding(view.findViewById(R.id.header_bad_call_quality)),
                    view.findViewById(R.id.header_avatar),
                    view.findViewById(R.id.header_avatar_image),
                    view.findViewById(R.id.header_name),
                    view.findViewById(R.id.button_mic),
                    view.findViewById(R.id.button_speaker),
                    view.findViewById(R.id.button_hang_up));
        }
    }

    /** The incoming call header (view_header_incoming_call). */
    public static final class ViewHeaderIncomingCallBinding implements ViewBinding {
        public final LinearLayout rootView;
        public final Avatar headerAvatar;
        public final ImageView headerAvatarImage;
        public final TextView headerName;
        public final MaterialButton buttonAnswerVoice;
        public final MaterialButton buttonAnswerVideo;
        public final MaterialButton buttonHangUp;

        public ViewHeaderIncomingCallBinding(LinearLayout rootView, Avatar headerAvatar, ImageView headerAvatarImage, TextView headerName, MaterialButton buttonAnswerVoice, MaterialButton buttonAnswerVideo, MaterialButton buttonHangUp) {
            this.rootView = rootView;
            this.headerAvatar = headerAvatar;
            this.headerAvatarImage = headerAvatarImage;
            this.headerName = headerName;
            this.buttonAnswerVoice = buttonAnswerVoice;
            this.buttonAnswerVideo = buttonAnswerVideo;
            this.buttonHangUp = buttonHangUp;
        }

        @Override
        public View getRoot() {
            return rootView;
        }

        /**
         * Uses the same ids as the on-call header. Scoping the search to this header's root keeps
         * the two sets of views apart.
         */
        public static ViewHeaderIncomingCallBinding bind(View view) {
            return new ViewHeaderIncomingCallBinding(
                    (LinearLayout) view,
                    view.findViewById(R.id.header_avatar),
                    view.findViewById(R.id.header_avatar_image),
                    view.findViewById(R.id.header_name),
                    view.findViewById(R.id.button_answer_voice),
                    view.findViewById(R.id.button_answer_video),
                    view.findViewById(R.id.button_hang_up));
        }
    }
}
