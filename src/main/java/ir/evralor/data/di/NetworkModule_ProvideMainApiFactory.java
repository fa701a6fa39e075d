/*
 * Exposes NetworkModule's provideMainApi as a Dagger factory. get() fetches a Retrofit instance
 * from the provider and asks the module's singleton INSTANCE to build the MainApi from it.
 */
package ir.evralor.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.evralor.data.datasource.remote.MainApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMainApiFactory implements Factory<MainApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideMainApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MainApi get() {
    return provideMainApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMainApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMainApiFactory(retrofitProvider);
  }

  public static MainApi provideMainApi(Retrofit retrofit) {
    // The module's result is checked for null, so a missing API fails at injection time with an
    // exception.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMainApi(retrofit));
  }
}
