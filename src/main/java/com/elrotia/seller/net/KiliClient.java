package com.elrotia.seller.net;

import com.elrotia.seller.activity.LoginActivity;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.NetCode;
import com.elrotia.seller.utils.KiliApplication;
import com.elrotia.seller.utils.KiliUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP calls to the seller API. The body {code, message, error, data} becomes a KiliResponse
 * whose data is the JSON text of the data member.
 */
public class KiliClient {
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(boolean needToken, String url, KiliCallBack cb) {
        send(needToken, url, null, cb);
    }

    /**
     * A form body without files, a multipart body (each file as part "file") with them. Null
     * values are left out.
     */
    public static void post(boolean needToken, String url, Map<String, String> params, List<File> files,
                            KiliCallBack cb) {
        RequestBody body;
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null)
                        form.add(entry.getKey(), entry.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null)
                        multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (File file : files) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "image/jpeg");
                multipart.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
            }
            body = multipart.build();
        }
        send(needToken, url, body, cb);
    }

    private static void send(boolean needToken, String url, RequestBody body, final KiliCallBack cb) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(serverUrl(url));
            if (needToken) {
                Account account = Account.getLoginAccount();
                if (account != null && account.accessToken != null)
                    builder.header("Authorization", "Bearer " + account.accessToken);
            }
            if (body != null)
                builder.post(body);
            request = builder.build();
        } catch (Exception e) {
            // A bad url (getApiUrl gives "" without an area) fails like a network error.
            deliver(cb, null, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(cb, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    deliver(cb, parse(response.code(), responseBody.string()), null);
                } catch (Exception e) {
                    deliver(cb, null, e);
                }
            }
        });
    }

    /**
     * The system property kili.server, when set, replaces scheme, host and port of every url.
     */
    static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("kili.server");
        if (server == null || server.isEmpty())
            return httpUrl;
        HttpUrl base = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * HTTP 401 means an expired login whatever the body says; any other status is judged by the
     * body's code, and a body that is not a JSON object is an error.
     */
    static KiliResponse parse(int httpCode, String text) throws IOException {
        JsonObject json = null;
        try {
            JsonElement element = new JsonParser().parse(text);
            if (element.isJsonObject())
                json = element.getAsJsonObject();
        } catch (RuntimeException e) {
            // Not JSON: handled below.
        }
        KiliResponse response = new KiliResponse();
        if (json != null) {
            JsonElement code = json.get("code");
            try {
                response.code = code == null || code.isJsonNull() ? 0 : code.getAsInt();
            } catch (RuntimeException e) {
                throw new IOException("Bad code in response: " + code);
            }
            response.message = text(json, "message");
            response.error = text(json, "error");
            response.data = text(json, "data");
        } else if (httpCode != NetCode.LOGIN_INVALID) {
            throw new IOException("Bad response, HTTP " + httpCode);
        }
        if (httpCode == NetCode.LOGIN_INVALID)
            response.code = NetCode.LOGIN_INVALID;
        return response;
    }

    /**
     * A JSON string gives the string itself, an object or array its JSON text, null or missing null.
     */
    private static String text(JsonObject json, String name) {
        JsonElement element = json.get(name);
        if (element == null || element.isJsonNull())
            return null;
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * Runs on the main thread. Code 401 ends the login once (later 401s find nobody logged in),
     * opens LoginActivity and reports a failure instead of a response.
     */
    private static void deliver(final KiliCallBack cb, final KiliResponse response, final Exception error) {
        KiliApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    cb.onFailure(error);
                    return;
                }
                if (response.code == NetCode.LOGIN_INVALID) {
                    if (Account.isLogin()) {
                        Account.exit();
                        KiliUtils.startAct(KiliApplication.getInstance(), LoginActivity.class);
                    }
                    cb.onFailure(new IOException("Login invalid: " + response.message));
                    return;
                }
                try {
                    cb.onResponse(response);
                } catch (Exception e) {
                    cb.onFailure(e);
                }
            }
        });
    }
}
