/*
 * Produces the auth Retrofit by passing the client and Moshi from its two providers to
 * NetworkModule.provideAuthRetrofit. create only stores the providers. Nothing is fetched until
 * get(), which asks both providers again on every call.
 */
package ir.evralor.data.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Retrofit over the client given for auth_okhttp, the one without interceptors or authenticator.
 */
public final class NetworkModule_ProvideAuthRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideAuthRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client and Moshi are fetched at call time, so whatever scope the providers have decides
    // whether the instances are shared.
    return provideAuthRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideAuthRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideAuthRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideAuthRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // A module result of null throws here instead of passing a null Retrofit on to AuthApi.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthRetrofit(okHttpClient, moshi));
  }
}
