/*
 * Supplies GetAppVersionUseCase objects to Dagger from one repository provider. The create method
 * wraps that provider, and get asks it for a repository on every call and hands it to newInstance,
 * which runs the constructor.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class GetAppVersionUseCase_Factory implements Factory<GetAppVersionUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private GetAppVersionUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public GetAppVersionUseCase get() {
    // Nothing is cached here, so each call constructs a new use case.
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetAppVersionUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetAppVersionUseCase_Factory(mainRepositoryProvider);
  }

  public static GetAppVersionUseCase newInstance(MainRepository mainRepository) {
    return new GetAppVersionUseCase(mainRepository);
  }
}
