/*
 * Builds SplashViewModel objects for Dagger from an app-version use case and the device
 * preferences. get() resolves both providers on every call and hands the results to newInstance,
 * which calls the constructor. The constructor is private, so factories come only from create().
 */
package ir.evralor.app.ui.splash;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.usecase.GetAppVersionUseCase;
import ir.evralor.shared.DevicePreference;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<GetAppVersionUseCase> getAppVersionUseCaseProvider;

  private final Provider<DevicePreference> devicePreferenceProvider;

  private SplashViewModel_Factory(Provider<GetAppVersionUseCase> getAppVersionUseCaseProvider,
      Provider<DevicePreference> devicePreferenceProvider) {
    this.getAppVersionUseCaseProvider = getAppVersionUseCaseProvider;
    this.devicePreferenceProvider = devicePreferenceProvider;
  }

  @Override
  public SplashViewModel get() {
    // Argument order must match the SplashViewModel constructor: the use case first, then the
    // preferences.
    return newInstance(getAppVersionUseCaseProvider.get(), devicePreferenceProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<GetAppVersionUseCase> getAppVersionUseCaseProvider,
      Provider<DevicePreference> devicePreferenceProvider) {
    return new SplashViewModel_Factory(getAppVersionUseCaseProvider, devicePreferenceProvider);
  }

  public static SplashViewModel newInstance(GetAppVersionUseCase getAppVersionUseCase,
      DevicePreference devicePreference) {
    return new SplashViewModel(getAppVersionUseCase, devicePreference);
  }
}
