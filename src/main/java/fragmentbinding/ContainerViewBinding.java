package fragmentbinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Used as the view binding for screens whose root is a FragmentContainerView.
 */
public final class ContainerViewBinding implements d2.a_2 {
    public final FragmentContainerView rootView;

    /**
     * Keeps the given container; a() hands it back as the root view.
     */
    public ContainerViewBinding(FragmentContainerView containerView) {
        this.rootView = containerView;
    }

    @Override
    public final View a() {
        return this.rootView;
    }
}
