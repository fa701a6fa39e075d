/*
 * Builds SettingViewModel objects for Dagger. get() asks each stored provider for its dependency
 * on every call and passes both to newInstance, which calls the constructor directly. The
 * constructor is private, so create() is the only way to obtain a factory.
 */
package ir.evralor.app.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.usecase.GetConfigTlsUseCase;
import ir.evralor.vpn.VpnBridge;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<GetConfigTlsUseCase> getConfigTlsUseCaseProvider;

  private final Provider<VpnBridge> vpnBridgeProvider;

  private SettingViewModel_Factory(Provider<GetConfigTlsUseCase> getConfigTlsUseCaseProvider,
      Provider<VpnBridge> vpnBridgeProvider) {
    this.getConfigTlsUseCaseProvider = getConfigTlsUseCaseProvider;
    this.vpnBridgeProvider = vpnBridgeProvider;
  }

  @Override
  public SettingViewModel get() {
    // Both providers are resolved again on each call, so whether the use case and bridge are
    // shared between view models depends on how those providers are scoped.
    return newInstance(getConfigTlsUseCaseProvider.get(), vpnBridgeProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<GetConfigTlsUseCase> getConfigTlsUseCaseProvider,
      Provider<VpnBridge> vpnBridgeProvider) {
    return new SettingViewModel_Factory(getConfigTlsUseCaseProvider, vpnBridgeProvider);
  }

  public static SettingViewModel newInstance(GetConfigTlsUseCase getConfigTlsUseCase,
      VpnBridge vpnBridge) {
    return new SettingViewModel(getConfigTlsUseCase, vpnBridge);
  }
}
