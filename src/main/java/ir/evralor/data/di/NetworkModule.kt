/*
 * Builds the HTTP stack from the inside out: two OkHttp clients with the same timeouts, a Retrofit
 * around each one sharing a single Moshi, and one API interface created from each Retrofit. Named
 * qualifiers keep the pairs apart. MainApi calls pass through the header and token interceptors
 * and the refresh authenticator. AuthApi calls pass through none of them, so an auth request never
 * starts another refresh cycle on its own client.
 */
package ir.evralor.data.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.evralor.data.auth.HeaderInterceptor
import ir.evralor.data.auth.RefreshAuthenticator
import ir.evralor.data.auth.TokenInterceptor
import ir.evralor.data.datasource.remote.AuthApi
import ir.evralor.data.datasource.remote.MainApi
import ir.evralor.domain.common.AppConfig
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Network module providing two Retrofit instances: one with header, token and
 * refresh handling for the main API, and a plain one for the auth API.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Counted in seconds; both clients use it for their connect, write and read timeouts.
     */
    private const val TIMEOUT = 10L

    /**
     * The backend's address; the system property evralor.base_url points the app at another one.
     */
    private val BASE_URL = System.getProperty("evralor.base_url", "https://login.service.example/")

    @Provides
    @Singleton
    @Named("base_okhttp")
    fun createOkHttpClient(
        appConfig: AppConfig,
        headerInterceptor: HeaderInterceptor,
        tokenInterceptor: TokenInterceptor,
        refreshAuthenticator: RefreshAuthenticator,
    ): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)

        // Full body logging happens only in debug builds. Because it is a network interceptor, it
        // logs the final request, including headers added by the application interceptors.
        if (appConfig.isDebug) {
            okHttpBuilder.addNetworkInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
        }
        // Application interceptors run in the order they are added, so on every call the header
        // interceptor runs before the token interceptor.
        okHttpBuilder.addInterceptor(headerInterceptor)
        okHttpBuilder.addInterceptor(tokenInterceptor)
        // OkHttp calls the authenticator on a 401 response; it either returns a request to retry
        // or returns null to give up.
        okHttpBuilder.authenticator(refreshAuthenticator)

        return okHttpBuilder.build()
    }

    @Provides
    @Singleton
    @Named("auth_okhttp")
    fun createAuthOkHttpClient(
        appConfig: AppConfig,
    ): OkHttpClient {
        // Uses the same timeouts and debug logging as the base client, with no interceptors or
        // authenticator attached.
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
        if (appConfig.isDebug) {
            builder.addNetworkInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
        }
        return builder.build()
    }

    /**
     * Both Retrofit instances share BASE_URL and the same Moshi and differ only in the OkHttp
     * client they wrap.
     */
    @Provides
    @Singleton
    @Named("base_retrofit")
    fun provideRetrofit(
        @Named("base_okhttp") okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    @Named("auth_retrofit")
    fun provideAuthRetrofit(
        @Named("auth_okhttp") okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * Each API is created once, from the Retrofit whose name matches the client it needs.
     */
    @Provides
    @Singleton
    fun provideMainApi(@Named("base_retrofit") retrofit: Retrofit): MainApi {
        return retrofit.create(MainApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAuthApi(@Named("auth_retrofit") retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    /**
     * KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection,
     * respecting non-null types and default parameter values.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
}
