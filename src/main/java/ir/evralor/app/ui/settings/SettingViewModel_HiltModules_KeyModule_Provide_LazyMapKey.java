/*
 * Holds the class name that serves as the lazy map key for KeyModule's binding.
 */
package ir.evralor.app.ui.settings;

public final class SettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ir.evralor.app.ui.settings.SettingViewModel";

  static SettingViewModel keepFieldType;
}
