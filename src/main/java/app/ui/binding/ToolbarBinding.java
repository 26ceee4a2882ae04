/*
 * Holds the avatar, action, title, subtitle and badge of three toolbar-style layouts; kind records
 * which constructor was used and decides how getRoot casts root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class ToolbarBinding implements ViewBinding
{
    public final int kind;
    public final ViewGroup root;
    public final Avatar avatar;
    public final View action;
    /**
     * Typed Object because it holds a TextView in kind 0, an ImageView from the kind-taking
     * constructor, or a nested ToolbarBadgeBinding in kind 2, which is not a View.
     */
    public final Object badge;
    public final TextView title;
    public final View subtitle;

    @Override
    public View getRoot()
    {
        // Only kind 2 returns root as a MaterialToolbar; every other kind goes through getLayout.
        switch (kind)
        {
            case 0:
                return getLayout();

            case 1:
                return getLayout();

            case 2:
                return (MaterialToolbar) root;

            default:
                return getLayout();
        }
    }

    /**
     * Casts to ConstraintLayout for every kind, so it throws ClassCastException on a kind 2
     * binding.
     */
    public ConstraintLayout getLayout()
    {
        switch (kind)
        {
            case 0:
                return (ConstraintLayout) root;

            case 1:
                return (ConstraintLayout) root;

            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Kind 0: action is a layout Guideline, not a clickable view.
     */
    public ToolbarBinding(ConstraintLayout root, Avatar avatar, Guideline action, TextView title, TextView subtitle, TextView badge)
    {
        this.kind = 0;
        this.root = root;
        this.avatar = avatar;
        this.action = action;
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
    }

    public ToolbarBinding(ConstraintLayout root, Avatar avatar, View action, ImageView badge, TextView title, TextView subtitle, int kind)
    {
        this.kind = kind;
        this.root = root;
        this.avatar = avatar;
        this.action = action;
        this.badge = badge;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Kind 2: the toolbar is stored both as root and as subtitle.
     */
    public ToolbarBinding(MaterialToolbar root, MaterialButton action, TextView title, Avatar avatar, MaterialToolbar subtitle, ToolbarBadgeBinding badge)
    {
        this.kind = 2;
        this.root = root;
        this.action = action;
        this.title = title;
        this.avatar = avatar;
        this.subtitle = subtitle;
        this.badge = badge;
    }
}
