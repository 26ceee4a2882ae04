package binding;

import androidx.viewbinding.ViewBinding;

/**
 * The name the bindings in ui/bindings implement: a view binding (its getRoot() is the layout's
 * root view).
 */
public interface ViewRootBinding extends ViewBinding {
}
