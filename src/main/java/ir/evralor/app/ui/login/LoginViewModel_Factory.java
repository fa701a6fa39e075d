/*
 * Builds LoginViewModel objects from a single provider of LoginUserUseCase; get fetches the use
 * case from that provider and hands it to newInstance, which calls the constructor.
 */
package ir.evralor.app.ui.login;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.usecase.LoginUserUseCase;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginUserUseCase> loginUserUseCaseProvider;

  private LoginViewModel_Factory(Provider<LoginUserUseCase> loginUserUseCaseProvider) {
    this.loginUserUseCaseProvider = loginUserUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // The use case is requested anew on each get, so every new view model receives whatever the
    // provider returns at that moment.
    return newInstance(loginUserUseCaseProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<LoginUserUseCase> loginUserUseCaseProvider) {
    return new LoginViewModel_Factory(loginUserUseCaseProvider);
  }

  public static LoginViewModel newInstance(LoginUserUseCase loginUserUseCase) {
    return new LoginViewModel(loginUserUseCase);
  }
}
