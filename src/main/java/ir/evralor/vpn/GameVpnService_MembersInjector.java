/*
 * Fills the five dependency fields of a GameVpnService from five providers kept since
 * construction. Because the constructor is private, a caller gets an injector through create and
 * then calls injectMembers on an existing service object. That method asks each provider for a
 * value and passes it to the matching static setter. The setters write straight into the service's
 * fields, so those fields cannot be private. Each setter can also be called on its own to set one
 * field without any provider.
 */
package ir.evralor.vpn;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.evralor.domain.common.AppConfig;
import ir.evralor.shared.DevicePreference;
import ir.evralor.vpn.util.LogCollector;

public final class GameVpnService_MembersInjector implements MembersInjector<GameVpnService> {
  private final Provider<RBPNativeManager> rbpManagerProvider;

  private final Provider<VpnStateManager> vpnStateManagerProvider;

  private final Provider<DevicePreference> devicePreferenceProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<LogCollector> logCollectorProvider;

  private GameVpnService_MembersInjector(Provider<RBPNativeManager> rbpManagerProvider,
      Provider<VpnStateManager> vpnStateManagerProvider,
      Provider<DevicePreference> devicePreferenceProvider, Provider<AppConfig> appConfigProvider,
      Provider<LogCollector> logCollectorProvider) {
    this.rbpManagerProvider = rbpManagerProvider;
    this.vpnStateManagerProvider = vpnStateManagerProvider;
    this.devicePreferenceProvider = devicePreferenceProvider;
    this.appConfigProvider = appConfigProvider;
    this.logCollectorProvider = logCollectorProvider;
  }

  @Override
  public void injectMembers(GameVpnService instance) {
    // Providers are asked in this fixed order, one get per field, so injecting the same service
    // again queries every provider again.
    injectRbpManager(instance, rbpManagerProvider.get());
    injectVpnStateManager(instance, vpnStateManagerProvider.get());
    injectDevicePreference(instance, devicePreferenceProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectLogCollector(instance, logCollectorProvider.get());
  }

  /**
   * This is the only way to build the injector, and it stores the providers without calling them,
   * so nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<GameVpnService> create(
      Provider<RBPNativeManager> rbpManagerProvider,
      Provider<VpnStateManager> vpnStateManagerProvider,
      Provider<DevicePreference> devicePreferenceProvider, Provider<AppConfig> appConfigProvider,
      Provider<LogCollector> logCollectorProvider) {
    return new GameVpnService_MembersInjector(rbpManagerProvider, vpnStateManagerProvider, devicePreferenceProvider, appConfigProvider, logCollectorProvider);
  }

  public static void injectRbpManager(GameVpnService instance, RBPNativeManager rbpManager) {
    instance.rbpManager = rbpManager;
  }

  public static void injectVpnStateManager(GameVpnService instance,
      VpnStateManager vpnStateManager) {
    instance.vpnStateManager = vpnStateManager;
  }

  public static void injectDevicePreference(GameVpnService instance,
      DevicePreference devicePreference) {
    instance.devicePreference = devicePreference;
  }

  public static void injectAppConfig(GameVpnService instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectLogCollector(GameVpnService instance, LogCollector logCollector) {
    instance.logCollector = logCollector;
  }
}
