package binding;

import androidx.viewbinding.ViewBinding;

/**
 * The view bindings under ui/bindings implement this: a view binding, whose getRoot() is the
 * root view of the layout it holds.
 */
public interface ViewRootBinding extends ViewBinding {
}
