package fragmentbinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Used as the view binding for screens whose root is a FragmentContainerView.
 */
public final class ContainerViewBinding implements ViewBinding {
    public final FragmentContainerView rootView;

    /**
     * Keeps the given container; getRoot() hands it back as the root view.
     */
    public ContainerViewBinding(FragmentContainerView containerView) {
        this.rootView = containerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
