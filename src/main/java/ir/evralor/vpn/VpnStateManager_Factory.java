/*
 * Builds VpnStateManager objects whose only dependency is a log collector taken from the stored
 * provider.
 */
package ir.evralor.vpn;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.vpn.util.LogCollector;

public final class VpnStateManager_Factory implements Factory<VpnStateManager> {
  private final Provider<LogCollector> logCollectorProvider;

  private VpnStateManager_Factory(Provider<LogCollector> logCollectorProvider) {
    this.logCollectorProvider = logCollectorProvider;
  }

  @Override
  public VpnStateManager get() {
    // The provider is asked on every call, and each call constructs a new state manager.
    return newInstance(logCollectorProvider.get());
  }

  public static VpnStateManager_Factory create(Provider<LogCollector> logCollectorProvider) {
    return new VpnStateManager_Factory(logCollectorProvider);
  }

  public static VpnStateManager newInstance(LogCollector logCollector) {
    return new VpnStateManager(logCollector);
  }
}
