/*
 * Holds the thirteen views of the voicemail details layout as public final fields, filled once by
 * bind from a view that must be the layout's LinearLayout root. bind makes no presence checks:
 * each field takes whatever findViewById returns. A view missing from the layout therefore leaves
 * its field null instead of failing at bind time, and the failure shows up later where the field
 * is used.
 */
package uk.co.prilano.horizon.ui.screens.voicemail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_voicemail_details: back, caller and time, the player, delete, loading and
 * the load error with its retry button.
 */
public final class FragmentVoicemailDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonBack;
    public final TextView textNameOrNumber;
    public final TextView textDate;
    public final ProgressBar progressLoading;
    public final LinearLayout viewPlayer;
    public final MaterialButton buttonPlay;
    public final TextView textPosition;
    public final SeekBar seekBar;
    public final TextView textDuration;
    public final LinearLayout viewError;
    public final MaterialButton buttonRetry;
    public final MaterialButton buttonDelete;

    /**
     * The constructor only stores its arguments and is public, so a binding can also be assembled
     * from views the caller already holds. Nothing checks that the views belong to one tree.
     */
    public FragmentVoicemailDetailsBinding(LinearLayout rootView, MaterialButton buttonBack, TextView textNameOrNumber,
            TextView textDate, ProgressBar progressLoading, LinearLayout viewPlayer, MaterialButton buttonPlay,
            TextView textPosition, SeekBar seekBar, TextView textDuration, LinearLayout viewError,
            MaterialButton buttonRetry, MaterialButton buttonDelete) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.textNameOrNumber = textNameOrNumber;
        this.textDate = textDate;
        this.progressLoading = progressLoading;
        this.viewPlayer = viewPlayer;
        this.buttonPlay = buttonPlay;
        this.textPosition = textPosition;
        this.seekBar = seekBar;
        this.textDuration = textDuration;
        this.viewError = viewError;
        this.buttonRetry = buttonRetry;
        this.buttonDelete = buttonDelete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each findViewById searches view and its descendants for the id. Its generic result is cast
     * to the parameter's type here, so a view of another class carrying a matching id fails with
     * ClassCastException at bind time.
     */
    public static FragmentVoicemailDetailsBinding bind(View view) {
        return new FragmentVoicemailDetailsBinding(
                (LinearLayout) view,
                view.findViewById(R.id.button_back),
                view.findViewById(R.id.text_name_or_number),
                view.findViewById(R.id.text_date),
                view.findViewById(R.id.progress_loading),
                view.findViewById(R.id.view_player),
                view.findViewById(R.id.button_play),
                view.findViewById(R.id.text_position),
                view.findViewById(R.id.seek_bar),
                view.findViewById(R.id.text_duration),
                view.findViewById(R.id.view_error),
                view.findViewById(R.id.button_retry),
                view.findViewById(R.id.button_delete));
    }
}
