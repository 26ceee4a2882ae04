package ui.base;

/**
 * The component returned by get() is cast to this type. inject() runs once per fragment instance.
 */
public interface Injectable {
    void inject();
}
