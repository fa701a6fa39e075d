/*
 * Builds MainRepositoryImpl objects for Dagger from two providers, one for the API and one for
 * device preferences. A caller gets the factory only through create, because the constructor is
 * private. Each get then asks both providers for a value and passes them to newInstance, which
 * calls the constructor directly.
 */
package ir.evralor.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.data.datasource.remote.MainApi;
import ir.evralor.shared.DevicePreference;

public final class MainRepositoryImpl_Factory implements Factory<MainRepositoryImpl> {
  private final Provider<MainApi> mainApiProvider;

  private final Provider<DevicePreference> devicePreferenceProvider;

  private MainRepositoryImpl_Factory(Provider<MainApi> mainApiProvider,
      Provider<DevicePreference> devicePreferenceProvider) {
    this.mainApiProvider = mainApiProvider;
    this.devicePreferenceProvider = devicePreferenceProvider;
  }

  @Override
  public MainRepositoryImpl get() {
    // Java evaluates arguments left to right, so the API provider is queried before the preference
    // provider on every call, and each call builds a new repository.
    return newInstance(mainApiProvider.get(), devicePreferenceProvider.get());
  }

  public static MainRepositoryImpl_Factory create(Provider<MainApi> mainApiProvider,
      Provider<DevicePreference> devicePreferenceProvider) {
    return new MainRepositoryImpl_Factory(mainApiProvider, devicePreferenceProvider);
  }

  public static MainRepositoryImpl newInstance(MainApi mainApi,
      DevicePreference devicePreference) {
    return new MainRepositoryImpl(mainApi, devicePreference);
  }
}
