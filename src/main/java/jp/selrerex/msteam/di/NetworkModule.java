/*
 * Assembles the HTTP stack behind the Teams repositories and offers its pieces for injection. The
 * avatar, file and presence providers call getTeamsService(), which creates the service from
 * getRetrofit(); that Retrofit uses the app's context URI as base and the client from
 * getOkHttpClient(), whose builder first installs a TLS socket factory over the platform's default
 * trust manager. Each request gets User-Agent and Accept-Language headers computed at send time,
 * and the file and message managers sit on a FileRepository wrapped in a FileSessionUseCase.
 */
package jp.selrerex.msteam.di;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dagger.Module;
import dagger.Provides;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.R;
import jp.selrerex.msteam.data.file.MSTFileManager;
import jp.selrerex.msteam.data.message.MSTMessageManager;
import jp.selrerex.msteam.data.repository.AvatarRepositoryImpl;
import jp.selrerex.msteam.data.repository.FileRepositoryImpl;
import jp.selrerex.msteam.data.repository.PresenceRepositoryImpl;
import jp.selrerex.msteam.data.repository.TeamRepositoryImpl;
import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.AvatarRepository;
import jp.selrerex.msteam.domain.repository.FileRepository;
import jp.selrerex.msteam.domain.repository.PresenceRepository;
import jp.selrerex.msteam.domain.repository.TeamRepository;
import jp.selrerex.msteam.usecase.FileSessionUseCase;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {
    private static final String ACCEPT_LANGUAGE = "Accept-Language";
    private static final String USER_AGENT = "User-Agent";

    /**
     * Returns a builder with a TLS socket factory when setup succeeds; if any step throws, the
     * exception is printed and the plain builder is returned, leaving OkHttp's default TLS setup
     * in place.
     */
    private OkHttpClient.Builder newOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default set of trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory
                    .getTrustManagers();
            // This check only prints a stack trace and does not stop; if there is no first entry
            // or it is not an X509TrustManager, the cast below throws and the catch returns the
            // plain builder.
            if (trustManagers.length != 1
                    || !(trustManagers[0] instanceof X509TrustManager)) {
                new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers)).printStackTrace();
            }
            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            // Install the default trust manager so that certificate chains are validated
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext
                    .getSocketFactory();

            // OkHttp needs the trust manager together with the socket factory, and it must be the
            // one the factory's context was initialised with.
            builder.sslSocketFactory(sslSocketFactory, trustManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Unscoped, so each injection gets a new AvatarRepositoryImpl over the service returned by
     * getTeamsService().
     */
    @Provides
    public AvatarRepository getAvatarRepository() {
        return new AvatarRepositoryImpl(getTeamsService());
    }

    @Provides
    public FileRepository getFileRepository() {
        return new FileRepositoryImpl(getTeamsService());
    }

    @Singleton
    @Provides
    public OkHttpClient getOkHttpClient(@Named("logging") final HttpLoggingInterceptor loggingInterceptor) {
        // The interceptor below calls initUserAgent() and initAcceptLanguage() on every request,
        // so header values are read at send time.
        final OkHttpClient.Builder builder = newOkHttpClientBuilder();
        // ユーザーエージェントを含める HTTP ヘッダーインターセプターを追加します。
        builder.interceptors().add(chain -> chain.proceed(
                chain.request().newBuilder().addHeader(USER_AGENT, initUserAgent())
                        .addHeader(ACCEPT_LANGUAGE, initAcceptLanguage())
                        .build()));
        // タイムアウトとリトライを設定し、ログインターセプターを OkHttp クライアントビルダーに追加します。
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Added after the header interceptor in the same list, so the logger sees the request with
        // both headers already set.
        builder.addInterceptor(loggingInterceptor);
        // OkHttp クライアントを返します
        return builder.build();
    }

    @Provides
    public PresenceRepository getPresenceRepository() {
        return new PresenceRepositoryImpl(getTeamsService());
    }

    @Singleton
    @Provides
    public Retrofit getRetrofit() {
        // The appended slash gives Retrofit the trailing slash it requires, so relative endpoint
        // paths resolve beneath the context URI.
        return new Retrofit.Builder()
                .baseUrl(SelrerexRenewApplicationCore.getInstance().getContextUri() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient(provideLoggingInterceptor()))
                .build();
    }

    @Singleton
    @Provides
    public TeamRepository getTeamRepository(final TeamsService teamsService) {
        return new TeamRepositoryImpl(teamsService);
    }

    @Singleton
    @Provides
    public TeamsService getTeamsService() {
        return getRetrofit().create(TeamsService.class);
    }

    @Provides
    public String initAcceptLanguage() {
        final Context context = SelrerexRenewApplicationCore.getInstance()
                .getApplicationContext();
        // Resolved through Android resources, so the value follows the device's current locale
        // qualifiers.
        return context.getString(R.string.client_language);
    }

    @Provides
    public String initUserAgent() {
        String userAgent = null;
        final Context context = SelrerexRenewApplicationCore.getInstance()
                .getApplicationContext();
        try {

            final String packageName = context.getPackageName();
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            final String versionName = packageInfo.versionName;

            final String deviceName = android.os.Build.MODEL;

            final String sdkVer = String.valueOf(android.os.Build.VERSION.SDK_INT);
            // For versionName 2.1.0, model ModelX and SDK level 30 this gives Android/2.1.0
            // ModelX/30; a null versionName appears as the text null.
            userAgent = "Android/" + versionName + " " + deviceName + "/" + sdkVer;
        } catch (Throwable e) {
            // バージョン情報を取得できない場合はnullを返す
        }
        return userAgent;
    }

    @Provides
    public Context provideContext(Application application) {
        // The application context is not tied to any activity's lifetime.
        return application.getApplicationContext();
    }

    @Provides
    public HttpLoggingInterceptor provideLoggingInterceptor() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor pass traffic through without logging anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    @Provides
    MSTFileManager provideMSTFileManage() {
        // Each call builds a new FileSessionUseCase over a fresh FileRepository and a new
        // Fetcher2; provideMSTMessageManage does the same with instances of its own.
        return new MSTFileManager(new FileSessionUseCase(getFileRepository()), new Fetcher2());
    }

    @Provides
    MSTMessageManager provideMSTMessageManage() {
        return new MSTMessageManager(new FileSessionUseCase(getFileRepository()), new Fetcher2());
    }
}
