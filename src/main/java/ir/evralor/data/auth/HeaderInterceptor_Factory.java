/*
 * Supplies HeaderInterceptor objects for Dagger. get() fetches DevicePreference from the stored
 * provider and passes it to newInstance, which runs the constructor. The private constructor means
 * factories are obtained only through create().
 */
package ir.evralor.data.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.shared.DevicePreference;

public final class HeaderInterceptor_Factory implements Factory<HeaderInterceptor> {
  private final Provider<DevicePreference> devicePreferenceProvider;

  private HeaderInterceptor_Factory(Provider<DevicePreference> devicePreferenceProvider) {
    this.devicePreferenceProvider = devicePreferenceProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // A new interceptor is built on every call, and each one receives whatever DevicePreference
    // the provider currently returns.
    return newInstance(devicePreferenceProvider.get());
  }

  public static HeaderInterceptor_Factory create(
      Provider<DevicePreference> devicePreferenceProvider) {
    return new HeaderInterceptor_Factory(devicePreferenceProvider);
  }

  public static HeaderInterceptor newInstance(DevicePreference devicePreference) {
    return new HeaderInterceptor(devicePreference);
  }
}
