/*
 * Declares the injection entry point that fills an InfoFragment's dependencies.
 */
package info.screen;

@SuppressWarnings("all")
public interface InfoScreenComponent {
  void inject(InfoFragment fragment);
}
