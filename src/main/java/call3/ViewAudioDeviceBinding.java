package call3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of view_audio_device, one row of the audio route sheet, under the names
 * AudioDeviceAdapter reads them by: the card (guideline), the device icon, its name (textTitle) and
 * the tick shown on the device in use (textSubtitle). AudioDeviceAdapter finds the views and builds
 * it in that order.
 */
public final class ViewAudioDeviceBinding implements ViewBinding {
    public final int variant;

    public final ConstraintLayout rootLayout;

    public final CardView guideline;

    public final ImageView icon;

    public final TextView textTitle;

    public final ImageView textSubtitle;

    public ViewAudioDeviceBinding(ConstraintLayout rootLayout, CardView guideline, ImageView icon,
            TextView textTitle, ImageView textSubtitle, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.icon = icon;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
