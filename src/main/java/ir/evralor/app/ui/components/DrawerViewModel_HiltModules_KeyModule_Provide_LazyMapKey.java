/*
 * Records DrawerViewModel's fully qualified name as the lazy class key string.
 */
package ir.evralor.app.ui.components;

public final class DrawerViewModel_HiltModules_KeyModule_Provide_LazyMapKey  {
  static DrawerViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.evralor.app.ui.components.DrawerViewModel";
}
