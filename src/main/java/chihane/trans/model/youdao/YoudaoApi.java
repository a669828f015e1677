/*
 * Fetches a Youdao open-API translation of one text and delivers it as a one-item Observable. When
 * the Observable is subscribed, translate builds a GET URL from the text and the fixed query
 * parameters, sends it through SimpleRequest, and parses the JSON body with Gson into a
 * YoudaoTranslationResponse. Nothing is sent until subscription, and the blocking request runs on
 * whatever thread subscribes. A failure in sending or parsing ends the stream with that exception
 * instead of an item.
 */
package chihane.trans.model.youdao;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import chihane.trans.entity.response.YoudaoTranslationResponse;
import chihane.trans.model.SimpleRequest;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YoudaoApi {

    private static final String API = "http://fanyi.youdao.com/openapi.do";
    private static final String KEY = "YOUR_YOUDAO_KEY";
    private static final String KEY_FROM = "YOUR_YOUDAO_KEYFROM";
    private static final String TYPE = "data";
    private static final String DOC_TYPE = "json";
    private static final String VERSION = "1.1";

    public Observable<YoudaoTranslationResponse> translate(@NonNull String origin) {
        return Observable.create(e -> {
            try {
                // Blocks until SimpleRequest returns the whole response body, so the caller must
                // subscribe off the main thread.
                String response = get(origin, KEY_FROM, KEY, TYPE, DOC_TYPE, VERSION);
                YoudaoTranslationResponse result = new Gson().fromJson(response, YoudaoTranslationResponse.class);
                e.onNext(result);
                e.onComplete();
            } catch (Exception error) {
                // Once the subscriber has disposed, a late failure is dropped instead of crashing
                // the IO thread.
                e.tryOnError(error);
            }
        });
    }

    private String get(@NonNull String query, String keyFrom, String key, String type, String docType, String version)
            throws IOException {
        // The URL built with the key is the only one sent; the second build exists just for the
        // log line.
        final String url = buildRequestUrl(query, keyFrom, key, type, docType, version);
        // the logged url leaves out the api key
        Logger.d(buildRequestUrl(query, keyFrom, null, type, docType, version));
        return SimpleRequest.send(url);
    }

    /**
     * Only q is URL-encoded, as UTF-8; the other values are appended raw. For "hi there" with the
     * constants here the result is
     * openapi.do?q=hi+there&keyfrom=...&key=...&type=data&doctype=json&version=1.1.
     */
    private String buildRequestUrl(@NonNull String query, String keyFrom, String key, String type, String docType, String version) {
        StringBuilder builder = new StringBuilder(API);
        builder.append("?");
        try {
            // q always comes first, so every later parameter can safely start with "&".
            builder.append("q=").append(URLEncoder.encode(query, "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {
        }
        // A null or empty value drops its parameter entirely, which is how the logged URL loses
        // key=.
        if(!TextUtils.isEmpty(keyFrom)) builder.append("&").append("keyfrom=").append(keyFrom);
        if(!TextUtils.isEmpty(key)) builder.append("&").append("key=").append(key);
        if(!TextUtils.isEmpty(type)) builder.append("&").append("type=").append(type);
        if(!TextUtils.isEmpty(docType)) builder.append("&").append("doctype=").append(docType);
        if(!TextUtils.isEmpty(version)) builder.append("&").append("version=").append(version);
        return builder.toString();
    }

}
