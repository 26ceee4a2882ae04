package app.ui.base2;

/**
 * Injects the members of the fragment whose component provides it.
 */
public interface FragmentInjector {
    /**
     * Called at most once per fragment, guarded by its injected flag.
     */
    void inject();
}
