// Stand-in for OkHttpUtils' RequestCall (com.zhy:okhttputils): runs the request asynchronously on OkHttp.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {
    private final Request request;
    private final RuntimeException buildError;

    public RequestCall(Request request, RuntimeException buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    public void execute(final StringCallback callback) {
        if (request == null) {
            fail(callback, null, buildError);
            return;
        }
        OkHttpUtils.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(callback, call, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final String text = body.string();
                    // The id passed back is always 0 here, since these builders have no way to set
                    // one; OkHttpUtils passes the id chosen on its builder to the callback.
                    OkHttpUtils.mainHandler.post(() -> callback.onResponse(text, 0));
                } catch (IOException e) {
                    fail(callback, call, e);
                }
            }
        });
    }

    private static void fail(StringCallback callback, Call call, Exception e) {
        OkHttpUtils.mainHandler.post(() -> callback.onError(call, e, 0));
    }
}
