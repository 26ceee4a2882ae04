package app.gartarix;

/**
 * The generated component implements this. HiltGartaRixFragment calls it at most once per
 * instance.
 */
public interface GartaRixFragmentInjector {
    void injectGartaRixFragment();
}
