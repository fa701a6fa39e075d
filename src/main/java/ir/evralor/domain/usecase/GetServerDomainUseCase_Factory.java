/*
 * Supplies GetServerDomainUseCase objects from a repository provider stored at creation time.
 * Callers obtain the factory through create. Then get resolves a repository on every call and
 * delegates construction to newInstance.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class GetServerDomainUseCase_Factory implements Factory<GetServerDomainUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private GetServerDomainUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public GetServerDomainUseCase get() {
    // Nothing is remembered between calls, so repeated calls give separate use case objects.
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetServerDomainUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetServerDomainUseCase_Factory(mainRepositoryProvider);
  }

  public static GetServerDomainUseCase newInstance(MainRepository mainRepository) {
    return new GetServerDomainUseCase(mainRepository);
  }
}
