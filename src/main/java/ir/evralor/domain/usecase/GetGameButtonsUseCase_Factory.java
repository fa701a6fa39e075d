/*
 * Creates GetGameButtonsUseCase objects for Dagger from a single repository provider. The create
 * method stores that provider, and get asks it for a repository on each call and forwards the
 * result to newInstance, which invokes the constructor.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class GetGameButtonsUseCase_Factory implements Factory<GetGameButtonsUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private GetGameButtonsUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public GetGameButtonsUseCase get() {
    // A fresh use case is built on every call; this factory holds no instance.
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetGameButtonsUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetGameButtonsUseCase_Factory(mainRepositoryProvider);
  }

  public static GetGameButtonsUseCase newInstance(MainRepository mainRepository) {
    return new GetGameButtonsUseCase(mainRepository);
  }
}
