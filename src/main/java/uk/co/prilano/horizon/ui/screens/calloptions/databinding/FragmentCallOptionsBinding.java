/*
 * Binds the call options screen in two levels. The constructor finds the toolbar and the three
 * card containers under the root, and each card class then finds its own children under its card.
 * Any missing id throws from find with the id's name, so construction either fills every field or
 * fails.
 */
package uk.co.prilano.horizon.ui.screens.calloptions.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_call_options: the back toolbar and the do-not-disturb, extra ring number
 * and forwarding cards.
 */
public final class FragmentCallOptionsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final CardDnd cardDnd;
    public final CardBritetro cardBritetro;
    public final CardForwarding cardForwarding;

    /**
     * Card lookups search only inside the card, so an id such as progress_bar resolves to the view
     * in that card even if it appears elsewhere on the screen.
     */
    private FragmentCallOptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.cardDnd = new CardDnd(find(rootView, R.id.card_dnd));
        this.cardBritetro = new CardBritetro(find(rootView, R.id.card_britetro));
        this.cardForwarding = new CardForwarding(find(rootView, R.id.card_forwarding));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCallOptionsBinding bind(View rootView) {
        return new FragmentCallOptionsBinding((LinearLayout) rootView);
    }

    /** The do-not-disturb card: its switch, spinner and warning badge. */
    public static final class CardDnd {
        public final SwitchCompat switchDnd;
        public final ProgressBar progressDnd;
        public final TextView badge;

        /**
         * Package-private: cards are built only by the enclosing binding, from the container view
         * it found.
         */
        CardDnd(View card) {
            switchDnd = find(card, R.id.switch_dnd);
            progressDnd = find(card, R.id.progress_dnd);
            badge = find(card, R.id.badge);
        }
    }

    /** The extra ring numbers card: the list, its spinner, the unavailable text and the add button. */
    public static final class CardBritetro {
        public final RecyclerView listBritetro;
        public final TextView textBritetroUnavailable;
        public final ProgressBar progressBritetro;
        /**
         * Typed as a TextView, so the add control is a text view rather than a Button.
         */
        public final TextView buttonAddDevice;

        CardBritetro(View card) {
            listBritetro = find(card, R.id.list_britetro);
            textBritetroUnavailable = find(card, R.id.text_britetro_unavailable);
            progressBritetro = find(card, R.id.progress_britetro);
            buttonAddDevice = find(card, R.id.button_add_device);
        }
    }

    /** The forwarding card: the row that opens call forwarding and its summary. */
    public static final class CardForwarding {
        public final LinearLayout rowForwarding;
        public final TextView textForwardingUnavailable;
        public final ProgressBar progressBar;
        public final TextView textForwardCallsSelected;

        CardForwarding(View card) {
            rowForwarding = find(card, R.id.row_forwarding);
            textForwardingUnavailable = find(card, R.id.text_forwarding_unavailable);
            progressBar = find(card, R.id.progress_bar);
            textForwardCallsSelected = find(card, R.id.text_forward_calls_selected);
        }
    }

    /**
     * Shared by the root and by each card's constructor. The caller's field type sets T, so a view
     * of another class at that id fails with a ClassCastException at the assignment.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the id's full package, type and entry name, which points
            // straight at the missing view.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
