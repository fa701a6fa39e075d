package ir.evralor.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.evralor.data.auth.HeaderInterceptor;
import ir.evralor.data.auth.RefreshAuthenticator;
import ir.evralor.data.auth.TokenInterceptor;
import ir.evralor.domain.common.AppConfig;

import okhttp3.OkHttpClient;

/**
 * Exposes NetworkModule's createOkHttpClient as a Dagger factory. Unlike the auth client factory,
 * this one also wires in the header interceptor, the token interceptor and the refresh
 * authenticator along with AppConfig. Each get() call resolves all four providers and delegates to
 * the module's singleton INSTANCE, so a new client is built per call unless an outer scope caches
 * it.
 */
public final class NetworkModule_CreateOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AppConfig> appConfigProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<TokenInterceptor> tokenInterceptorProvider;

  private final Provider<RefreshAuthenticator> refreshAuthenticatorProvider;

  private NetworkModule_CreateOkHttpClientFactory(Provider<AppConfig> appConfigProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<RefreshAuthenticator> refreshAuthenticatorProvider) {
    this.appConfigProvider = appConfigProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.refreshAuthenticatorProvider = refreshAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right in the module method's parameter order: config, header
    // interceptor, token interceptor, then authenticator.
    return createOkHttpClient(appConfigProvider.get(), headerInterceptorProvider.get(), tokenInterceptorProvider.get(), refreshAuthenticatorProvider.get());
  }

  public static NetworkModule_CreateOkHttpClientFactory create(
      Provider<AppConfig> appConfigProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<RefreshAuthenticator> refreshAuthenticatorProvider) {
    return new NetworkModule_CreateOkHttpClientFactory(appConfigProvider, headerInterceptorProvider, tokenInterceptorProvider, refreshAuthenticatorProvider);
  }

  public static OkHttpClient createOkHttpClient(AppConfig appConfig,
      HeaderInterceptor headerInterceptor, TokenInterceptor tokenInterceptor,
      RefreshAuthenticator refreshAuthenticator) {
    // A null return from the module is rejected here by checkNotNullFromProvides, which throws
    // instead of handing a null client to consumers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createOkHttpClient(appConfig, headerInterceptor, tokenInterceptor, refreshAuthenticator));
  }
}
