/*
 * Wraps a list-related layout whose root type depends on kind, plus one extra view that nothing in
 * this class reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding
{
    /**
     * 0 casts content to LinearLayout, 1 to TextView and any other value to RecyclerView; a
     * mismatched content throws ClassCastException in getRoot.
     */
    public final int kind;
    public final View content;
    public final View extra;

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return (LinearLayout) content;

            case 1:
                return (TextView) content;

            default:
                return (RecyclerView) content;
        }
    }

    public ListBinding(View content, View extra, int kind)
    {
        this.kind = kind;
        this.content = content;
        this.extra = extra;
    }

    /**
     * The list view of a list binding (kind 2): the RecyclerView given as content.
     */
    public View getListView()
    {
        return content;
    }
}
