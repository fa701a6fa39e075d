/*
 * Builds LogoutUserUseCase objects from a repository provider kept in a final field. Callers get
 * the factory from create. Then get resolves a repository per call and hands it to newInstance for
 * construction.
 */
package ir.evralor.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.evralor.domain.repository.MainRepository;

public final class LogoutUserUseCase_Factory implements Factory<LogoutUserUseCase> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private LogoutUserUseCase_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public LogoutUserUseCase get() {
    // A separate use case results from every call, since this factory caches nothing.
    return newInstance(mainRepositoryProvider.get());
  }

  public static LogoutUserUseCase_Factory create(
      Provider<MainRepository> mainRepositoryProvider) {
    return new LogoutUserUseCase_Factory(mainRepositoryProvider);
  }

  public static LogoutUserUseCase newInstance(MainRepository mainRepository) {
    return new LogoutUserUseCase(mainRepository);
  }
}
