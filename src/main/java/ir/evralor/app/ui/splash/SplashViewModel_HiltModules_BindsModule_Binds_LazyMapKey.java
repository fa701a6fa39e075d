/*
 * Holds the class name that serves as the lazy map key for BindsModule's binding.
 */
package ir.evralor.app.ui.splash;

public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.evralor.app.ui.splash.SplashViewModel";

  static SplashViewModel keepFieldType;
}
