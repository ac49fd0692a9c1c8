// Stand-in for OkHttpUtils' request builder base (com.zhy:okhttputils).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Request.Builder request = new Request.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        request.addHeader(name, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        params.put(key, String.valueOf(value));
        return (T) this;
    }

    /**
     * Each entry is merged into the params already added, with its value as text; okhttputils
     * instead takes the given map as the params, which drops any added earlier.
     */
    @SuppressWarnings("unchecked")
    public T params(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            addParams(e.getKey(), String.valueOf(e.getValue()));
        }
        return (T) this;
    }

    public RequestCall build() {
        try {
            return new RequestCall(request(request), null);
        } catch (RuntimeException e) {
            return new RequestCall(null, e);
        }
    }

    /** Completes the request (url and body) from the collected url and params. */
    protected abstract Request request(Request.Builder builder);
}
