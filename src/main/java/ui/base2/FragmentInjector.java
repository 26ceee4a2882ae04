package ui.base2;

/**
 * The component side of HiltBaseFragment's injection: called once per fragment, on its first
 * attach. The external-contact form has no injected fields, so nothing is passed.
 */
public interface FragmentInjector {
    void inject();
}
