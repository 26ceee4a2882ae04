/*
 * Bundles one list layout's views for a single ViewBinding: the RecyclerView, three text views,
 * and two nested bindings held as headerBinding (a RoomCardBinding) and footerBinding (a
 * SearchBarBinding).
 */
package app.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RoomCardBinding;
import app.ui.binding.SearchBarBinding;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root and child views of one inflated layout. getRoot() returns the root.
 */
public final class ListLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerList;
    /**
     * Only the title is typed as AppCompatTextView; the subtitle and footer are plain TextViews.
     */
    public final AppCompatTextView titleView;
    public final TextView subtitleView;
    public final TextView footerView;
    public final RoomCardBinding headerBinding;
    public final SearchBarBinding footerBinding;

    /**
     * The two TextView parameters are easy to swap: the first becomes subtitleView, the second
     * footerView.
     */
    public ListLayoutBinding(LinearLayout linearLayout, RecyclerView recyclerView, AppCompatTextView appCompatTextView, TextView textView, TextView footerTextView,
        RoomCardBinding roomCardBinding, SearchBarBinding searchBarBinding) {
        this.rootView = linearLayout;
        this.recyclerList = recyclerView;
        this.titleView = appCompatTextView;
        this.subtitleView = textView;
        this.footerView = footerTextView;
        this.headerBinding = roomCardBinding;
        this.footerBinding = searchBarBinding;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
