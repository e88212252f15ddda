/*
 * Builds an OkHttp request from the caller's parameter map and the application's context URI and
 * session, runs it synchronously, and hands the ApiResult that Gson parses to the listener through
 * a main-looper Handler. The map's "path" is appended to getContextUri, "method" becomes the HTTP
 * method with the "params" pairs as a form body, and sessionId plus the given uuid as deviceId are
 * added as query parameters.
 */
package jp.selrerex.android.ui.businesschat;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.apache.http.NameValuePair;

import java.util.List;
import java.util.Map;

import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.common.exception.ServerException;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * チャットの要求(BusinessChatRequest#getDefaultParameter の method, path と params)をチャットサーバーに送る窓口。
 * 呼んだスレッドで送り、結果(ApiResult、code 2000 が成功)を listener にメインスレッドで渡す
 */
public class SelrerexActivityInterface {
    /**
     * Any other code, or an empty body (Gson returns null for it), is reported to the listener as
     * a ServerException.
     */
    private static final int CODE_SUCCESS = 2000;
    /**
     * One client shared by all instances, so OkHttp pools connections and threads across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final SelrerexApplication application;

    public SelrerexActivityInterface(SelrerexApplication application) {
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    public void delegateChatRequest(Map<String, Object> param, final RequestCallback<ApiResult> listener, String uuid) {
        Handler main = new Handler(Looper.getMainLooper());
        // The form and URL are built before the try, so a missing "params" list or a malformed URL
        // throws to the caller and the listener is never called.
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair pair : (List<NameValuePair>) param.get("params")) {
            form.add(pair.getName(), pair.getValue());
        }
        Request request = new Request.Builder()
                .url(HttpUrl.get(application.getContextUri() + param.get("path")).newBuilder()
                        .addQueryParameter("sessionId", application.getSessionId()).addQueryParameter("deviceId", uuid).build())
                .method((String) param.get("method"), form.build())
                .build();
        // execute() blocks, so this must not run on the main thread; try-with-resources closes the
        // response, and network or parse failures go to onRequestError.
        try (Response response = CLIENT.newCall(request).execute()) {
            final ApiResult result = new Gson().fromJson(response.body().string(), ApiResult.class);
            if (result != null && result.code == CODE_SUCCESS) {
                main.post(() -> listener.onRequestSuccess(result));
            } else {
                // For example, a body {"code":4001} reports "code 4001", while a null result
                // reports "code -".
                main.post(() -> listener.onRequestError(new ServerException("code " + (result == null ? "-" : result.code))));
            }
        } catch (Exception e) {
            main.post(() -> listener.onRequestError(e));
        }
    }
}
