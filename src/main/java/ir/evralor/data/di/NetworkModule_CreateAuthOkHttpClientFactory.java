/*
 * Exposes NetworkModule's createAuthOkHttpClient as a Dagger factory. get() pulls the AppConfig
 * and delegates to the module's singleton INSTANCE. This client is built from the config alone,
 * with no interceptors or authenticator passed in.
 */
package ir.evralor.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.evralor.domain.common.AppConfig;

import okhttp3.OkHttpClient;

public final class NetworkModule_CreateAuthOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AppConfig> appConfigProvider;

  private NetworkModule_CreateAuthOkHttpClientFactory(Provider<AppConfig> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return createAuthOkHttpClient(appConfigProvider.get());
  }

  public static NetworkModule_CreateAuthOkHttpClientFactory create(
      Provider<AppConfig> appConfigProvider) {
    return new NetworkModule_CreateAuthOkHttpClientFactory(appConfigProvider);
  }

  public static OkHttpClient createAuthOkHttpClient(AppConfig appConfig) {
    // checkNotNullFromProvides throws if the module returns null, so the failure shows up at
    // injection time rather than later.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createAuthOkHttpClient(appConfig));
  }
}
