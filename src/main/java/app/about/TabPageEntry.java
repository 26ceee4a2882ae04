package app.about;

import androidx.fragment.app.Fragment;

/**
 * Pairs a tab position with its page fragment. The position is stored without any range check.
 */
public final class TabPageEntry implements com.google.android.material.tabs.c_2.b_2 {
    public final int position;
    public final Fragment fragment;

    public TabPageEntry(Fragment fragment, int i) {
        this.position = i;
        this.fragment = fragment;
    }
}
