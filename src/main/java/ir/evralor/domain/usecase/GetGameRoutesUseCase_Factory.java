/*
 * Produces GetGameRoutesUseCase objects from a repository provider held in a final field. Callers
 * build the factory with create. Then get resolves the repository and passes it to newInstance,
 * which can also be called directly when a repository is already at hand.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class GetGameRoutesUseCase_Factory implements Factory<GetGameRoutesUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private GetGameRoutesUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public GetGameRoutesUseCase get() {
    // The provider is asked again on every call, so each result is a new object.
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetGameRoutesUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetGameRoutesUseCase_Factory(mainRepositoryProvider);
  }

  public static GetGameRoutesUseCase newInstance(MainRepository mainRepository) {
    return new GetGameRoutesUseCase(mainRepository);
  }
}
