package app.about;

import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Pairs a tab position with its page fragment. The position is stored without any range check.
 */
public final class TabPageEntry implements TabLayoutMediator.TabConfigurationStrategy {
    public final int position;
    public final Fragment fragment;

    public TabPageEntry(Fragment fragment, int i) {
        this.position = i;
        this.fragment = fragment;
    }
}
