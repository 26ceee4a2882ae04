/*
 * Holds the views of several card-like layouts, with kind recording which root type was supplied
 * so getRoot can cast root back to it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CardBinding implements ViewBinding
{
    /**
     * 0 means a MaterialCardView root, 1 a LinearLayout, and any other value a ConstraintLayout; a
     * root of another type makes getRoot throw ClassCastException.
     */
    public final int kind;
    public final ViewGroup root;
    public final View content;
    public final TextView label;

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return (MaterialCardView) root;

            case 1:
                return (LinearLayout) root;

            default:
                return (ConstraintLayout) root;
        }
    }

    public CardBinding(ViewGroup root, View content, TextView label, int kind)
    {
        this.kind = kind;
        this.root = root;
        this.content = content;
        this.label = label;
    }

    /**
     * Switch-row form: always kind 1, with the switch stored as content.
     */
    public CardBinding(LinearLayout root, TextView label, SwitchMaterial content)
    {
        this.kind = 1;
        this.root = root;
        this.label = label;
        this.content = content;
    }
}
