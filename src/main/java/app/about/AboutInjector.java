package app.about;

/**
 * Cast from the component returned by b(). It is called once, on the fragment's first attach.
 */
public interface AboutInjector {
    void injectFragment();
}
