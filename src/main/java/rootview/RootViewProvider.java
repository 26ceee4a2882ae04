package rootview;

import androidx.viewbinding.ViewBinding;

/**
 * The call screen's hand-kept view bindings (call card, call header, the screen itself): a view
 * binding whose getRoot gives the top-level view.
 */
public interface RootViewProvider extends ViewBinding {
}
