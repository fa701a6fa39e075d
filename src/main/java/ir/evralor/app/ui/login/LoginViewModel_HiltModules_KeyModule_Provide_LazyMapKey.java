/*
 * Records LoginViewModel's fully qualified name as the lazy class key string.
 */
package ir.evralor.app.ui.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey  {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.evralor.app.ui.login.LoginViewModel";
}
