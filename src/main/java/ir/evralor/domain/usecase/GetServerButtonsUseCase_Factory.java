/*
 * Builds GetServerButtonsUseCase objects for Dagger from one repository provider. The constructor
 * is private, so create is the only entry point. Each get resolves the provider and passes the
 * repository to newInstance, which constructs the use case.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class GetServerButtonsUseCase_Factory implements Factory<GetServerButtonsUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private GetServerButtonsUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public GetServerButtonsUseCase get() {
    // Each invocation constructs another use case, because this factory keeps no previously built
    // instance.
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetServerButtonsUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetServerButtonsUseCase_Factory(mainRepositoryProvider);
  }

  public static GetServerButtonsUseCase newInstance(MainRepository mainRepository) {
    return new GetServerButtonsUseCase(mainRepository);
  }
}
