/*
 * Fills MainActivity's two injected fields: create stores two providers, and injectMembers takes
 * one value from each and assigns it through the static setters, which write the fields directly.
 */
package ir.evralor.app;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.evralor.domain.auth.IAuthStateManager;
import ir.evralor.shared.DevicePreference;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DevicePreference> devicePreferenceProvider;

  private final Provider<IAuthStateManager> authStateManagerProvider;

  private MainActivity_MembersInjector(Provider<DevicePreference> devicePreferenceProvider,
      Provider<IAuthStateManager> authStateManagerProvider) {
    this.devicePreferenceProvider = devicePreferenceProvider;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  /**
   * Each call asks the providers again; whether new objects come back depends on those bindings'
   * scopes.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectDevicePreference(instance, devicePreferenceProvider.get());
    injectAuthStateManager(instance, authStateManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<DevicePreference> devicePreferenceProvider,
      Provider<IAuthStateManager> authStateManagerProvider) {
    return new MainActivity_MembersInjector(devicePreferenceProvider, authStateManagerProvider);
  }

  /**
   * Static so component code can set the field without an injector instance.
   */
  public static void injectDevicePreference(MainActivity instance,
      DevicePreference devicePreference) {
    instance.devicePreference = devicePreference;
  }

  public static void injectAuthStateManager(MainActivity instance,
      IAuthStateManager authStateManager) {
    instance.authStateManager = authStateManager;
  }
}
