/*
 * Wraps a container and three child views for several loading and list-row layouts; kind decides
 * whether getRoot treats container as a ShimmerFrameLayout or a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadingBinding implements ViewBinding
{
    /**
     * 1 means a ShimmerFrameLayout container; 0, 2 and every other value mean a ConstraintLayout.
     */
    public final int kind;
    public final ViewGroup container;
    public final View guide;
    public final View label;
    public final View animation;

    /**
     * kind is taken as given; guide must be an ImageView in this form, while the kind 2
     * constructor below stores a Guideline there.
     */
    public LoadingBinding(ViewGroup container, ImageView guide, View label, View animation, int kind)
    {
        this.kind = kind;
        this.container = container;
        this.guide = guide;
        this.label = label;
        this.animation = animation;
    }

    @Override
    public View getRoot()
    {
        switch (kind)
        {
            case 0:
                return getLayout();

            case 1:
                return (ShimmerFrameLayout) container;

            case 2:
                return getLayout();

            default:
                return getLayout();
        }
    }

    /**
     * Casts to ConstraintLayout for every kind, so it throws ClassCastException for a kind 1
     * shimmer container.
     */
    public ConstraintLayout getLayout()
    {
        switch (kind)
        {
            case 0:
                return (ConstraintLayout) container;

            case 2:
                return (ConstraintLayout) container;

            default:
                return (ConstraintLayout) container;
        }
    }

    /**
     * Kind 0 is a call-history row (CallLogAdapter): guide is its call type icon, label its time
     * and animation its name or number.
     */
    public View getImageCallTYpe()
    {
        return guide;
    }

    public View getTextTime()
    {
        return label;
    }

    public View getTextNameOrNumber()
    {
        return animation;
    }

    /**
     * Kind 2: guide is a layout Guideline and animation a LottieAnimationView, so the call-history
     * getters above return views of other types here.
     */
    public LoadingBinding(ConstraintLayout container, Guideline guide, LottieAnimationView animation, TextView label)
    {
        this.kind = 2;
        this.container = container;
        this.guide = guide;
        this.animation = animation;
        this.label = label;
    }
}
