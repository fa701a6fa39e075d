/*
 * Supplies GetConfigTlsUseCase objects from a repository provider. Because the constructor is
 * private, the factory can only be built with create. After that, get resolves the provider each
 * time and builds the use case through newInstance.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class GetConfigTlsUseCase_Factory implements Factory<GetConfigTlsUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private GetConfigTlsUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public GetConfigTlsUseCase get() {
    // Each call yields a separate instance, and any sharing of the repository depends on the
    // provider passed in.
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetConfigTlsUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetConfigTlsUseCase_Factory(mainRepositoryProvider);
  }

  public static GetConfigTlsUseCase newInstance(MainRepository mainRepository) {
    return new GetConfigTlsUseCase(mainRepository);
  }
}
