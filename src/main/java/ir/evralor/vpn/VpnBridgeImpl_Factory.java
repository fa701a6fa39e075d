/*
 * Builds VpnBridgeImpl objects from providers of the Android Context, the state manager and the
 * log collector. The create method only stores the providers. The get method resolves them and
 * passes the results to newInstance, which invokes the constructor.
 */
package ir.evralor.vpn;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.vpn.util.LogCollector;

public final class VpnBridgeImpl_Factory implements Factory<VpnBridgeImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<VpnStateManager> vpnStateManagerProvider;

  private final Provider<LogCollector> logCollectorProvider;

  private VpnBridgeImpl_Factory(Provider<Context> contextProvider,
      Provider<VpnStateManager> vpnStateManagerProvider,
      Provider<LogCollector> logCollectorProvider) {
    this.contextProvider = contextProvider;
    this.vpnStateManagerProvider = vpnStateManagerProvider;
    this.logCollectorProvider = logCollectorProvider;
  }

  @Override
  public VpnBridgeImpl get() {
    // The Context is resolved first, then the state manager, then the log collector. Each call
    // returns a newly constructed bridge, while the dependencies are whatever the providers
    // supply.
    return newInstance(contextProvider.get(), vpnStateManagerProvider.get(), logCollectorProvider.get());
  }

  public static VpnBridgeImpl_Factory create(Provider<Context> contextProvider,
      Provider<VpnStateManager> vpnStateManagerProvider,
      Provider<LogCollector> logCollectorProvider) {
    return new VpnBridgeImpl_Factory(contextProvider, vpnStateManagerProvider, logCollectorProvider);
  }

  /**
   * Constructs the bridge directly from ready-made dependencies, bypassing the providers.
   */
  public static VpnBridgeImpl newInstance(Context context, VpnStateManager vpnStateManager,
      LogCollector logCollector) {
    return new VpnBridgeImpl(context, vpnStateManager, logCollector);
  }
}
