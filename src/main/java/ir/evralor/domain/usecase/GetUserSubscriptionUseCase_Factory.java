/*
 * Creates GetUserSubscriptionUseCase objects for Dagger from a single repository provider. The
 * create method stores the provider, and get asks it for a repository on each call and passes it
 * to newInstance, which calls the constructor.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class GetUserSubscriptionUseCase_Factory implements Factory<GetUserSubscriptionUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private GetUserSubscriptionUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public GetUserSubscriptionUseCase get() {
    // Every call builds a new use case; whether the repository inside is shared depends only on
    // the provider supplied to create.
    return newInstance(mainRepositoryProvider.get());
  }

  public static GetUserSubscriptionUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new GetUserSubscriptionUseCase_Factory(mainRepositoryProvider);
  }

  public static GetUserSubscriptionUseCase newInstance(MainRepository mainRepository) {
    return new GetUserSubscriptionUseCase(mainRepository);
  }
}
