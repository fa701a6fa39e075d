/*
 * Builds ProfileViewModel objects from four dependencies: the subscription and logout use cases,
 * device preferences and the auth state manager. create wraps one Provider per dependency, and get
 * reads each provider in constructor order before passing the values to newInstance, so every get
 * call constructs a new view model.
 */
package ir.evralor.app.ui.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.auth.IAuthStateManager;
import ir.evralor.domain.usecase.GetUserSubscriptionUseCase;
import ir.evralor.domain.usecase.LogoutUserUseCase;
import ir.evralor.shared.DevicePreference;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Providers are kept instead of values so dependencies are fetched only when get runs.
   */
  private final Provider<GetUserSubscriptionUseCase> getUserSubscriptionUseCaseProvider;

  private final Provider<LogoutUserUseCase> logoutUserUseCaseProvider;

  private final Provider<DevicePreference> devicePreferenceProvider;

  private final Provider<IAuthStateManager> authStateManagerProvider;

  private ProfileViewModel_Factory(
      Provider<GetUserSubscriptionUseCase> getUserSubscriptionUseCaseProvider,
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<DevicePreference> devicePreferenceProvider,
      Provider<IAuthStateManager> authStateManagerProvider) {
    this.getUserSubscriptionUseCaseProvider = getUserSubscriptionUseCaseProvider;
    this.logoutUserUseCaseProvider = logoutUserUseCaseProvider;
    this.devicePreferenceProvider = devicePreferenceProvider;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // If any provider throws, the exception propagates and no view model is created.
    return newInstance(getUserSubscriptionUseCaseProvider.get(), logoutUserUseCaseProvider.get(), devicePreferenceProvider.get(), authStateManagerProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<GetUserSubscriptionUseCase> getUserSubscriptionUseCaseProvider,
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<DevicePreference> devicePreferenceProvider,
      Provider<IAuthStateManager> authStateManagerProvider) {
    // Each create call makes a separate factory; providers are stored as given without null
    // checks, so a null one fails only at get.
    return new ProfileViewModel_Factory(getUserSubscriptionUseCaseProvider, logoutUserUseCaseProvider, devicePreferenceProvider, authStateManagerProvider);
  }

  /**
   * Builds directly from ready values, bypassing the providers entirely.
   */
  public static ProfileViewModel newInstance(
      GetUserSubscriptionUseCase getUserSubscriptionUseCase,
      LogoutUserUseCase logoutUserUseCase, DevicePreference devicePreference,
      IAuthStateManager authStateManager) {
    return new ProfileViewModel(getUserSubscriptionUseCase, logoutUserUseCase, devicePreference, authStateManager);
  }
}
