/*
 * Supplies RefreshAuthenticator objects, which combine device preferences, the auth state manager
 * and the auth API. get() resolves all three providers on each call and passes them to
 * newInstance, which calls the constructor. Factories come only from create(), because the
 * constructor is private.
 */
package ir.evralor.data.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.data.datasource.remote.AuthApi;
import ir.evralor.domain.auth.IAuthStateManager;
import ir.evralor.shared.DevicePreference;

public final class RefreshAuthenticator_Factory implements Factory<RefreshAuthenticator> {
  private final Provider<DevicePreference> devicePreferenceProvider;

  /**
   * This dependency is typed as the IAuthStateManager interface, so the authenticator receives
   * whichever implementation the graph binds to it.
   */
  private final Provider<IAuthStateManager> authStateManagerProvider;

  private final Provider<AuthApi> authApiProvider;

  private RefreshAuthenticator_Factory(Provider<DevicePreference> devicePreferenceProvider,
      Provider<IAuthStateManager> authStateManagerProvider, Provider<AuthApi> authApiProvider) {
    this.devicePreferenceProvider = devicePreferenceProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public RefreshAuthenticator get() {
    // Argument order must match the RefreshAuthenticator constructor: preferences, then the state
    // manager, then the API.
    return newInstance(devicePreferenceProvider.get(), authStateManagerProvider.get(), authApiProvider.get());
  }

  public static RefreshAuthenticator_Factory create(
      Provider<DevicePreference> devicePreferenceProvider,
      Provider<IAuthStateManager> authStateManagerProvider, Provider<AuthApi> authApiProvider) {
    return new RefreshAuthenticator_Factory(devicePreferenceProvider, authStateManagerProvider, authApiProvider);
  }

  public static RefreshAuthenticator newInstance(DevicePreference devicePreference,
      IAuthStateManager authStateManager, AuthApi authApi) {
    return new RefreshAuthenticator(devicePreference, authStateManager, authApi);
  }
}
