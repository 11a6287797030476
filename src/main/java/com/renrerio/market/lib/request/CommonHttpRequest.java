/*
 * Each public method follows the same path. createParams builds the request with the sid and token
 * headers, the method adds query, form, JSON or file content, and send runs the request through
 * xUtils and turns the outcome into an onLoadData status. The class keeps no instance state, so
 * one instance can issue any number of requests. Overloads without a tag pass null, which only
 * shortens the log line.
 */
package com.renrerio.market.lib.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.Consts;
import com.renrerio.market.lib.utils.JSHDataParser;
import com.renrerio.market.lib.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用网络请求（xUtils）。
 * 每个请求带请求头 sid（授权码：激活中的临时授权码，否则已保存的授权码）和 token（getDataNoToken 不带）；
 * getData：GET 查询参数；postData：表单；postJData：参数组成的 JSON；postJsonData / postArrayData：JSON 文本；
 * postFormDataJson：multipart 表单；postImg / postFiles：multipart 文件（字段 file / files）。
 * 返回体解析为 BaseReply，data 解析为传入的 bean 类型（数组为 ArrayList），在主线程回调
 * HttpRequestCallBack.onLoadData(requestCode, status, reply)，status 见 Consts：
 * 1000 有返回（success 可能为 false），1001 出错（无 reply），1002 取消。
 * code 503 为平台升级维护，发送 sticky 事件 PlatformUpdatingBean。
 */
public class CommonHttpRequest {

    /**
     * Header names set in createParams: sid goes on every request, and token on every request
     * except those from getDataNoToken.
     */
    private static final String HEADER_SID = "sid";
    private static final String HEADER_TOKEN = "token";
    private static final int CODE_PLATFORM_UPDATING = 503;

    public void getData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                        Class clazz, JSHParam... params) {
        getData(context, callBack, requestCode, url, clazz, null, params);
    }

    public void getData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                        Class clazz, String tag, JSHParam... params) {
        RequestParams requestParams = createParams(context, url, tag, true);
        addQueryParams(requestParams, params);
        send(HttpMethod.GET, requestParams, callBack, requestCode, clazz);
    }

    /**
     * Only the token header is left out here; the sid header is still sent.
     */
    public void getDataNoToken(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                               Class clazz, JSHParam... params) {
        RequestParams requestParams = createParams(context, url, null, false);
        addQueryParams(requestParams, params);
        send(HttpMethod.GET, requestParams, callBack, requestCode, clazz);
    }

    public void postData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                         Class clazz, JSHParam... params) {
        postData(context, callBack, requestCode, url, clazz, null, params);
    }

    public void postData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                         Class clazz, List<JSHParam> params) {
        // Copies the list into an array, keeping its order; an empty list sends a form with no
        // fields.
        postData(context, callBack, requestCode, url, clazz, null, params.toArray(new JSHParam[0]));
    }

    public void postData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                         Class clazz, String tag, JSHParam... params) {
        RequestParams requestParams = createParams(context, url, tag, true);
        for (JSHParam param : params) {
            // String.valueOf turns every value into text, so Integer 2 is sent as "2", true as
            // "true" and null as "null".
            requestParams.addBodyParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        send(HttpMethod.POST, requestParams, callBack, requestCode, clazz);
    }

    public void postJData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                          Class clazz, JSHParam... params) {
        postJData(context, callBack, requestCode, url, clazz, null, params);
    }

    public void postJData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                          Class clazz, List<JSHParam> params) {
        postJData(context, callBack, requestCode, url, clazz, null, params.toArray(new JSHParam[0]));
    }

    public void postJData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                          Class clazz, String tag, JSHParam... params) {
        // LinkedHashMap keeps the keys in parameter order. A repeated key keeps its first position
        // but takes the later value, e.g. (a,1),(b,2),(a,3) gives {"a":3,"b":2}.
        Map<String, Object> map = new LinkedHashMap<>();
        for (JSHParam param : params) {
            map.put(param.getKey(), param.getValue());
        }
        // Unlike postData, the values are not turned into strings first, so Gson writes numbers,
        // booleans and lists with their JSON types.
        postJson(context, callBack, requestCode, url, clazz, tag, new Gson().toJson(map));
    }

    /**
     * The given text becomes the body unchanged; nothing here parses or checks it.
     */
    public void postJsonData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                             Class clazz, String json) {
        postJson(context, callBack, requestCode, url, clazz, null, json);
    }

    /**
     * Identical to postJsonData: the text is sent unchanged whether it holds an array or an
     * object.
     */
    public void postArrayData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                              Class clazz, String json) {
        postJson(context, callBack, requestCode, url, clazz, null, json);
    }

    /**
     * Here the tag comes after json, unlike the other tagged overloads, where it comes before the
     * content.
     */
    public void postArrayData(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                              Class clazz, String json, String tag) {
        postJson(context, callBack, requestCode, url, clazz, tag, json);
    }

    public void postFormDataJson(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                                 Class clazz, JSHParam... params) {
        RequestParams requestParams = createParams(context, url, null, true);
        // Multipart makes each parameter its own text part instead of a URL-encoded form field.
        requestParams.setMultipart(true);
        for (JSHParam param : params) {
            requestParams.addBodyParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        send(HttpMethod.POST, requestParams, callBack, requestCode, clazz);
    }

    public void postImg(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                        Class clazz, File file, String tag) {
        RequestParams requestParams = createParams(context, url, tag, true);
        requestParams.setMultipart(true);
        // A single part named "file"; postFiles uses "files" instead.
        requestParams.addBodyParameter("file", file);
        send(HttpMethod.POST, requestParams, callBack, requestCode, clazz);
    }

    public void postFiles(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                          Class clazz, List<File> files, String tag) {
        RequestParams requestParams = createParams(context, url, tag, true);
        requestParams.setMultipart(true);
        // Every file is added under the same name "files", one part each, in list order.
        for (File file : files) {
            requestParams.addBodyParameter("files", file);
        }
        send(HttpMethod.POST, requestParams, callBack, requestCode, clazz);
    }

    private void postJson(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                          Class clazz, String tag, String json) {
        RequestParams requestParams = createParams(context, url, tag, true);
        // The content is marked as JSON and the text is set as the whole body, so no separate
        // parameters are added.
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        send(HttpMethod.POST, requestParams, callBack, requestCode, clazz);
    }

    private RequestParams createParams(Context context, String url, String tag, boolean withToken) {
        RequestParams requestParams = new RequestParams(url);
        // A non-empty temporary serial number wins. For example, an empty temporary value and a
        // saved "S" send S, while a temporary "T" sends T whatever is saved.
        String serialNumber = Configurations.getTempSerialNumber(context);
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = Configurations.getSerialNumber(context);
        }
        // The sid value is added without the emptiness check that guards the token header.
        requestParams.addHeader(HEADER_SID, serialNumber);
        String token = Configurations.getToken(context);
        // The token is sent only when withToken is true and the stored token is non-empty;
        // getDataNoToken is the only caller that passes false.
        if (withToken && !TextUtils.isEmpty(token)) {
            requestParams.addHeader(HEADER_TOKEN, token);
        }
        // The tag is used only here, appended to the logged URL when it is non-empty.
        LogUtils.d("request " + url + (TextUtils.isEmpty(tag) ? "" : " " + tag));
        return requestParams;
    }

    private void addQueryParams(RequestParams requestParams, JSHParam[] params) {
        for (JSHParam param : params) {
            requestParams.addQueryStringParameter(param.getKey(), String.valueOf(param.getValue()));
        }
    }

    private void send(HttpMethod method, RequestParams requestParams, final HttpRequestCallBack callBack,
                      final int requestCode, final Class clazz) {
        x.http().request(method, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseReply reply;
                try {
                    // A parse exception is logged and treated like a null reply. A malformed body
                    // therefore reaches the caller as an error status with no reply instead of
                    // being thrown.
                    reply = JSHDataParser.parseData(result, clazz);
                } catch (Exception e) {
                    LogUtils.e("reply of " + requestParams.getUri() + " not parsed: " + e.getMessage());
                    reply = null;
                }
                if (reply == null) {
                    onLoadData(callBack, requestCode, Consts.HTTP_REQUEST_ERROR, null);
                    return;
                }
                if (reply.getCode() == CODE_PLATFORM_UPDATING) {
                    // realData is set to null before the reply is delivered. The maintenance
                    // details parsed from the reply's data are then posted as a sticky event, so
                    // subscribers that register later still receive them.
                    reply.setRealData(null);
                    EventBus.getDefault().postSticky(new Gson().fromJson(reply.getData(), PlatformUpdatingBean.class));
                }
                // Every parsed reply gets the OK status, including code 503 and replies whose
                // success flag is false, so callers must check the reply itself.
                onLoadData(callBack, requestCode, Consts.HTTP_REQUEST_OK, reply);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("request " + requestParams.getUri() + " failed: " + ex);
                // When isOnCallback is true, the exception came from inside onSuccess, so it is
                // only logged and no error status is sent.
                if (!isOnCallback) {
                    onLoadData(callBack, requestCode, Consts.HTTP_REQUEST_ERROR, null);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation has its own status with no reply, so callers can tell it apart from
                // a failure.
                onLoadData(callBack, requestCode, Consts.HTTP_REQUEST_CANCEL, null);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * A null callback is allowed: the request still runs and its result is dropped.
     */
    private static void onLoadData(HttpRequestCallBack callBack, int requestCode, int status, BaseReply reply) {
        if (callBack != null) {
            callBack.onLoadData(requestCode, status, reply);
        }
    }
}
