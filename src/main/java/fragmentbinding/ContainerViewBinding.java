package fragmentbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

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

    /**
     * Inflates container_view, a FragmentContainerView hosting the lock-screen navigation graph.
     */
    public static ContainerViewBinding inflate(LayoutInflater inflater) {
        return new ContainerViewBinding((FragmentContainerView) inflater.inflate(R.layout.container_view, null, false));
    }
}
