/*
 * Supplies DevicePreference objects to Dagger from an Android Context provider. The create method
 * wraps the provider, and get asks it for a Context on every call and passes it to newInstance,
 * which calls the DevicePreference constructor.
 */
package ir.evralor.shared;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DevicePreference_Factory implements Factory<DevicePreference> {
  private final Provider<Context> contextProvider;

  private DevicePreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePreference get() {
    // Each call builds a new DevicePreference around whatever Context the provider returns.
    return newInstance(contextProvider.get());
  }

  public static DevicePreference_Factory create(Provider<Context> contextProvider) {
    return new DevicePreference_Factory(contextProvider);
  }

  public static DevicePreference newInstance(Context context) {
    return new DevicePreference(context);
  }
}
