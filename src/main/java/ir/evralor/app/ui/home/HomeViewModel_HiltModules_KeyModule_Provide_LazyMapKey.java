/*
 * Records HomeViewModel's fully qualified name as the lazy class key string.
 */
package ir.evralor.app.ui.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey  {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.evralor.app.ui.home.HomeViewModel";
}
