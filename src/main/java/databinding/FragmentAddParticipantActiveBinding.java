/*
 * bind casts the root, and the private constructor finds each view under it by id, so bind is the
 * only way to build one. The four child fields stay fixed for the life of the binding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_add_participant_active: the calls list, the call-limit warnings and the
 * information text.
 */
public final class FragmentAddParticipantActiveBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout layoutForbidden;
    public final RecyclerView listCalls;
    public final TextView textInformation;
    public final LinearLayout warningContainerTop;

    private FragmentAddParticipantActiveBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.layoutForbidden = rootView.findViewById(R.id.layout_forbidden);
        this.listCalls = rootView.findViewById(R.id.list_calls);
        this.textInformation = rootView.findViewById(R.id.text_information);
        this.warningContainerTop = rootView.findViewById(R.id.warning_container_top);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout fails the cast with ClassCastException. An id absent from
     * the layout leaves its field null.
     */
    public static FragmentAddParticipantActiveBinding bind(View rootView) {
        return new FragmentAddParticipantActiveBinding((LinearLayout) rootView);
    }
}
