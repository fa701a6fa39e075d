package ir.evralor.app;

/**
 * Injection entry point for BaseApplication, implemented by the singleton component.
 */
public interface BaseApplication_GeneratedInjector {
  /**
   * SingletonC implements this, so BaseApplication receives members from the root component.
   */
  void injectBaseApplication(BaseApplication baseApplication);
}
