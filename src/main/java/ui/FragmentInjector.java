package ui;

/**
 * generatedComponent() is cast to this type in HiltBaseFragment. inject() runs at most once per
 * fragment instance.
 */
public interface FragmentInjector {
  void inject();
}
