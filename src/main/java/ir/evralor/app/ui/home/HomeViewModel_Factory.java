/*
 * Builds HomeViewModel objects from eight injected dependencies: five use cases, device
 * preferences, the VPN bridge and an application Context. create stores one Provider per
 * dependency, and get pulls a current value from each provider and passes them to newInstance,
 * which calls the constructor in the same fixed order. Each get call therefore makes a new view
 * model, while whether the dependencies themselves are shared depends on the providers supplied.
 */
package ir.evralor.app.ui.home;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.usecase.GetGameButtonsUseCase;
import ir.evralor.domain.usecase.GetGameRoutesUseCase;
import ir.evralor.domain.usecase.GetProtocolsUseCase;
import ir.evralor.domain.usecase.GetServerButtonsUseCase;
import ir.evralor.domain.usecase.GetServerDomainUseCase;
import ir.evralor.shared.DevicePreference;
import ir.evralor.vpn.VpnBridge;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are held rather than values, so dependencies are requested each time get runs, not
   * when the factory is built.
   */
  private final Provider<GetGameButtonsUseCase> getGameButtonsUseCaseProvider;

  private final Provider<GetServerButtonsUseCase> getServerButtonsUseCaseProvider;

  private final Provider<GetProtocolsUseCase> getProtocolsUseCaseProvider;

  private final Provider<GetServerDomainUseCase> getServerDomainUseCaseProvider;

  private final Provider<GetGameRoutesUseCase> getGameRoutesUseCaseProvider;

  private final Provider<DevicePreference> devicePreferenceProvider;

  private final Provider<VpnBridge> vpnBridgeProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Private; instances come only from create, which passes the providers straight through in
   * parameter order.
   */
  private HomeViewModel_Factory(Provider<GetGameButtonsUseCase> getGameButtonsUseCaseProvider,
      Provider<GetServerButtonsUseCase> getServerButtonsUseCaseProvider,
      Provider<GetProtocolsUseCase> getProtocolsUseCaseProvider,
      Provider<GetServerDomainUseCase> getServerDomainUseCaseProvider,
      Provider<GetGameRoutesUseCase> getGameRoutesUseCaseProvider,
      Provider<DevicePreference> devicePreferenceProvider, Provider<VpnBridge> vpnBridgeProvider,
      Provider<Context> appContextProvider) {
    this.getGameButtonsUseCaseProvider = getGameButtonsUseCaseProvider;
    this.getServerButtonsUseCaseProvider = getServerButtonsUseCaseProvider;
    this.getProtocolsUseCaseProvider = getProtocolsUseCaseProvider;
    this.getServerDomainUseCaseProvider = getServerDomainUseCaseProvider;
    this.getGameRoutesUseCaseProvider = getGameRoutesUseCaseProvider;
    this.devicePreferenceProvider = devicePreferenceProvider;
    this.vpnBridgeProvider = vpnBridgeProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read left to right in constructor order; if any provider throws, no view model
    // is built and the exception propagates to the caller.
    return newInstance(getGameButtonsUseCaseProvider.get(), getServerButtonsUseCaseProvider.get(), getProtocolsUseCaseProvider.get(), getServerDomainUseCaseProvider.get(), getGameRoutesUseCaseProvider.get(), devicePreferenceProvider.get(), vpnBridgeProvider.get(), appContextProvider.get());
  }

  /**
   * Returns a new factory on every call; no argument is checked for null here, so a null provider
   * fails only when get later dereferences it.
   */
  public static HomeViewModel_Factory create(
      Provider<GetGameButtonsUseCase> getGameButtonsUseCaseProvider,
      Provider<GetServerButtonsUseCase> getServerButtonsUseCaseProvider,
      Provider<GetProtocolsUseCase> getProtocolsUseCaseProvider,
      Provider<GetServerDomainUseCase> getServerDomainUseCaseProvider,
      Provider<GetGameRoutesUseCase> getGameRoutesUseCaseProvider,
      Provider<DevicePreference> devicePreferenceProvider, Provider<VpnBridge> vpnBridgeProvider,
      Provider<Context> appContextProvider) {
    return new HomeViewModel_Factory(getGameButtonsUseCaseProvider, getServerButtonsUseCaseProvider, getProtocolsUseCaseProvider, getServerDomainUseCaseProvider, getGameRoutesUseCaseProvider, devicePreferenceProvider, vpnBridgeProvider, appContextProvider);
  }

  /**
   * Calls the constructor directly with already obtained values, so a view model can be built
   * without providers; the argument order mirrors the constructor's.
   */
  public static HomeViewModel newInstance(GetGameButtonsUseCase getGameButtonsUseCase,
      GetServerButtonsUseCase getServerButtonsUseCase, GetProtocolsUseCase getProtocolsUseCase,
      GetServerDomainUseCase getServerDomainUseCase,
      GetGameRoutesUseCase getGameRoutesUseCase, DevicePreference devicePreference,
      VpnBridge vpnBridge, Context appContext) {
    return new HomeViewModel(getGameButtonsUseCase, getServerButtonsUseCase, getProtocolsUseCase, getServerDomainUseCase, getGameRoutesUseCase, devicePreference, vpnBridge, appContext);
  }
}
