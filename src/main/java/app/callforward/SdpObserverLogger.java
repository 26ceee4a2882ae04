/*
 * Logs each WebRTC session description callback at debug level under the tag
 * SessionDescriptionObserver, appending the error text on the two failure callbacks and dropping
 * the description on success. Two static helpers sit beside the logger: one keeps a bottom
 * navigation badge in step with a count, the other enables a form's label, input and submit
 * button.
 */
package app.callforward;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import timber.log.Timber;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeState;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;


import ui.bindings.form.FormLayoutBinding;

public class SdpObserverLogger implements SdpObserver {

    /**
     * A count above zero creates the badge if needed and shows the number, so 3 shows 3. Zero or a
     * negative count only hides a badge that already exists, so no badge is created just to be
     * hidden.
     */
    public static final void updateBadge(BottomNavigationView bottomNavigationView, int itemId, int count) {
        if (count > 0) {
            BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(itemId);
            badge.setVisible(true);
            badge.setNumber(count);
        } else {
            BadgeDrawable badge = bottomNavigationView.getBadge(itemId);
            if (badge != null) {
                badge.setVisible(false);
                // Clear the shown number.
                if (badge.hasNumber()) {
                    badge.clearNumber();
                }
            }
        }
    }

    public static final void setButtonsEnabled(FormLayoutBinding formLayoutBinding) {
        formLayoutBinding.label.setEnabled(true);
        formLayoutBinding.submitButton.setEnabled(true);
        formLayoutBinding.inputLayout.setEnabled(true);
    }

    @Override
    public void onCreateFailure(String str) {
        Timber.Forest logTree = Timber.Forest;
        logTree.tag("SessionDescriptionObserver").d("SDPObserver onCreateFailure " + str);
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Timber.Forest logTree = Timber.Forest;
        // Timber's tag applies to the next log call, so the separate d call below still carries
        // it.
        logTree.tag("SessionDescriptionObserver");
        logTree.d("SDPObserver onCreateSuccess");
    }

    @Override
    public void onSetFailure(String str) {
        Timber.Forest logTree = Timber.Forest;
        logTree.tag("SessionDescriptionObserver").d("SDPObserver onSetFailure " + str);
    }

    @Override
    public void onSetSuccess() {
        Timber.Forest logTree = Timber.Forest;
        logTree.tag("SessionDescriptionObserver");
        logTree.d("SDPObserver onSetSuccess");
    }
}
