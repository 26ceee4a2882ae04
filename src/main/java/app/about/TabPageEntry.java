package app.about;

import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import uk.co.prilano.horizon.R;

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

    /** The About screen's mediator: names each tab after its page. */
    public TabPageEntry(Fragment fragment) {
        this(fragment, 0);
    }

    /** The tabs follow the About pages' order: info, licence, legal notice. */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        int[] titles = {R.string.about_tab_info, R.string.about_tab_license, R.string.about_tab_legal_notice};
        tab.setText(fragment.getString(titles[position]));
    }
}
