package ir.evralor.app;

/**
 * Injection entry point for MainActivity, implemented by the activity component.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * ActivityC implements this, so MainActivity is filled with activity-scope bindings.
   */
  void injectMainActivity(MainActivity mainActivity);
}
