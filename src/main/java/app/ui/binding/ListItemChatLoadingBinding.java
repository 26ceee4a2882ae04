/*
 * Wraps the shimmering row shown while a conversation loads; the inflated root is its only view,
 * so there are no children to look up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import uk.co.prilano.horizon.R;

/**
 * View binding for list_item_chat_loading: The loading row of a conversation.
 */
public final class ListItemChatLoadingBinding implements ViewBinding {
    public final ShimmerFrameLayout rootView;

    public ListItemChatLoadingBinding(ShimmerFrameLayout rootView) {
        this.rootView = rootView;

    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ListItemChatLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent instead of the row, so the
        // cast holds only if that parent is itself a ShimmerFrameLayout.
        View view = inflater.inflate(R.layout.list_item_chat_loading, parent, attachToParent);
        return new ListItemChatLoadingBinding((ShimmerFrameLayout) view);
    }
}
