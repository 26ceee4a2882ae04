/*
 * Resolves the about screen's back button, tab row and pager from its root once, at bind time. It
 * fails with a NullPointerException naming any missing id. Besides the usual ViewBinding root, it
 * exposes the pager through PagerHolder, so code written against that interface can reach the
 * ViewPager2 without knowing this binding.
 */
package uk.co.prilano.horizon.ui.screens.about.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.pager.PagerHolder;
import uk.co.prilano.horizon.R;

/** The views of fragment_about: back button, the tabs and the pager they move. */
public final class FragmentAboutBinding implements ViewBinding, PagerHolder {
    public final LinearLayout rootView;
    public final View buttonBack;
    public final TabLayout tabsPages;
    public final ViewPager2 pager;

    private FragmentAboutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.buttonBack = find(rootView, R.id.button_back);
        this.tabsPages = find(rootView, R.id.tabs_pages);
        this.pager = find(rootView, R.id.pager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as the public pager field, so both paths act on one ViewPager2.
     */
    @Override
    public ViewPager2 getViewPager() {
        return pager;
    }

    public static FragmentAboutBinding bind(View rootView) {
        return new FragmentAboutBinding((LinearLayout) rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
