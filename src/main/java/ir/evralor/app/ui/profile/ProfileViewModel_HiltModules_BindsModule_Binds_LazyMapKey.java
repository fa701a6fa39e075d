/*
 * Records ProfileViewModel's fully qualified name as the lazy class key string.
 */
package ir.evralor.app.ui.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey  {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.evralor.app.ui.profile.ProfileViewModel";
}
