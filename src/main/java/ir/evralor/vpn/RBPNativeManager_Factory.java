/*
 * Builds RBPNativeManager objects from providers of the state manager, the log collector and the
 * Android Context. The create method only stores the providers. The get method resolves them and
 * passes the results to newInstance, which calls the constructor directly.
 */
package ir.evralor.vpn;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.vpn.util.LogCollector;

public final class RBPNativeManager_Factory implements Factory<RBPNativeManager> {
  private final Provider<VpnStateManager> vpnStateManagerProvider;

  private final Provider<LogCollector> logCollectorProvider;

  private final Provider<Context> contextProvider;

  private RBPNativeManager_Factory(Provider<VpnStateManager> vpnStateManagerProvider,
      Provider<LogCollector> logCollectorProvider, Provider<Context> contextProvider) {
    this.vpnStateManagerProvider = vpnStateManagerProvider;
    this.logCollectorProvider = logCollectorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RBPNativeManager get() {
    // The providers are resolved in constructor-argument order, state manager first. Each call
    // builds a new RBPNativeManager with new, and whether its dependencies are shared depends on
    // what each provider returns.
    return newInstance(vpnStateManagerProvider.get(), logCollectorProvider.get(), contextProvider.get());
  }

  public static RBPNativeManager_Factory create(Provider<VpnStateManager> vpnStateManagerProvider,
      Provider<LogCollector> logCollectorProvider, Provider<Context> contextProvider) {
    return new RBPNativeManager_Factory(vpnStateManagerProvider, logCollectorProvider, contextProvider);
  }

  /**
   * Constructs the manager without going through any provider, so callers that already hold the
   * three dependencies can use it.
   */
  public static RBPNativeManager newInstance(VpnStateManager vpnStateManager,
      LogCollector logCollector, Context context) {
    return new RBPNativeManager(vpnStateManager, logCollector, context);
  }
}
