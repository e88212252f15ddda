/*
 * The base for chat requests run as RoboSpice requests; it stores the result listener and builds
 * the parameter map that SelrerexActivityInterface reads.
 */
package jp.selrerex.businesschat.services.robospice;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.HashMap;

import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.businesschat.extendables.ApiResult;

/**
 * ビジネスチャットの要求(RoboSpice の BusinessChatSpiceManager で実行する)。子クラスは getDefaultParameter に
 * params を足して窓口(BusinessChatProvider#getSelrerexActivityInterface)に渡し、結果は businessChatRequestListener が受け取る
 */
public abstract class BusinessChatRequest<T> extends SpiceRequest<T> {
    protected RequestCallback<ApiResult> businessChatRequestListener;

    public BusinessChatRequest(Class<T> clazz) {
        super(clazz);
    }

    public void setBusinessChatRequestListener(RequestCallback<ApiResult> listener) {
        businessChatRequestListener = listener;
    }

    /** 送り方: method(POST など)とサーバーのパス */
    protected HashMap<String, Object> getDefaultParameter(String method, String path) {
        // Only "method" and "path" are filled here; a subclass must add a List of NameValuePair
        // under "params" before sending, because the sender iterates it.
        HashMap<String, Object> param = new HashMap<>();
        param.put("method", method);
        param.put("path", path);
        return param;
    }
}
