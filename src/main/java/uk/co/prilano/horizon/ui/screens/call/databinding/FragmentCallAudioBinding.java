/*
 * Binds the audio route sheet, either by inflating fragment_call_audio without a parent or from an
 * existing root. Only the device list is resolved, and the constructor throws a
 * NullPointerException naming its resource if the root does not contain it.
 */
package uk.co.prilano.horizon.ui.screens.call.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_call_audio, the audio route sheet: the list of the call's audio devices.
 */
public final class FragmentCallAudioBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView listAudioDevices;

    /**
     * rootView is kept as a plain View, so a root of any class binds; only the list's id is
     * required.
     */
    private FragmentCallAudioBinding(View rootView) {
        this.rootView = rootView;
        listAudioDevices = rootView.findViewById(R.id.list_audio_devices);
        if (listAudioDevices == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.list_audio_devices));
        }
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentCallAudioBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_call_audio, null, false));
    }

    public static FragmentCallAudioBinding bind(View rootView) {
        return new FragmentCallAudioBinding(rootView);
    }
}
