/*
 * Supplies GetProtocolsUseCase objects to Dagger. The create method wraps a repository provider,
 * and get pulls a repository from it on each call and hands it to newInstance, which simply calls
 * the use case constructor.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class GetProtocolsUseCase_Factory implements Factory<GetProtocolsUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private GetProtocolsUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public GetProtocolsUseCase get() {
    // No caching happens at this level, so every call returns a distinct use case.
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetProtocolsUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetProtocolsUseCase_Factory(mainRepositoryProvider);
  }

  public static GetProtocolsUseCase newInstance(MainRepository mainRepository) {
    return new GetProtocolsUseCase(mainRepository);
  }
}
