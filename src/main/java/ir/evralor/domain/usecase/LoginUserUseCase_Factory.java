/*
 * Supplies LoginUserUseCase objects to Dagger. The factory is built through create from a
 * repository provider. Each get resolves that provider and forwards the repository to newInstance,
 * which runs the use case constructor.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class LoginUserUseCase_Factory implements Factory<LoginUserUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private LoginUserUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public LoginUserUseCase get() {
    // No instance is kept here, so each call returns a newly built use case.
    return newInstance(mainRepositoryProvider.get());
  }

  public static LoginUserUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new LoginUserUseCase_Factory(mainRepositoryProvider);
  }

  public static LoginUserUseCase newInstance(MainRepository mainRepository) {
    return new LoginUserUseCase(mainRepository);
  }
}
