package com.dalretec.modellib.net;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;

import data.UserManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.UserInfo2;
import navigation.NavigatorApi;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stack.ActivityStack;

/**
 * Calls the app server. Every answer is {"code": 0, "msg": "...", "data": ...}; a code other
 * than 0 is an ApiError, and code 207 with data is one whose dialog (that data) shows instead of
 * its message.
 */
public class ApiGenerator {

    public static final Gson gson = new Gson();

    /**
     * The address of an endpoint on the host that ApiEndpoints.domainName names: the server's
     * own https address, or another host:port over plain http.
     */
    public static String url(String endpoint) {
        if (ApiEndpoints.hostName.equals(ApiEndpoints.domainName)) {
            return endpoint;
        }
        return endpoint.replace("https://" + ApiEndpoints.hostName, "http://" + ApiEndpoints.domainName);
    }

    /**
     * Posts the form fields (name, value, name, value ...; null values are left out) with the
     * logged-in user's id and token, on the io thread, and hands the answer's data as the given
     * type to the main thread.
     */
    public static <T> Observable<T> post(final String endpoint, final Type type, final Object... fields) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return execute(endpoint, type, fields);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(ApiGenerator::showDialog);
    }

    public static <T> T execute(String endpoint, Type type, Object... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        UserInfo2 user = UserManager.getCurrentUser();
        if (user != null) {
            form.add("userid", user.getUserId()).add("token", user.getToken());
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                form.add(String.valueOf(fields[i]), String.valueOf(fields[i + 1]));
            }
        }
        Request request = new Request.Builder().url(url(endpoint)).post(form.build()).build();
        return send(request, type);
    }

    /**
     * Posts a file (as multipart form data, under fileField) with the fields and the logged-in
     * user's id and token, like post().
     */
    public static <T> Observable<T> upload(final String endpoint, final Type type, final String fileField, final File file, final Object... fields) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                UserInfo2 user = UserManager.getCurrentUser();
                if (user != null) {
                    body.addFormDataPart("userid", user.getUserId()).addFormDataPart("token", user.getToken());
                }
                for (int i = 0; i + 1 < fields.length; i += 2) {
                    if (fields[i + 1] != null) {
                        body.addFormDataPart(String.valueOf(fields[i]), String.valueOf(fields[i + 1]));
                    }
                }
                body.addFormDataPart(fileField, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                Request request = new Request.Builder().url(url(endpoint)).post(body.build()).build();
                return send(request, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(ApiGenerator::showDialog);
    }

    /**
     * Posts ready-made multipart parts (files under their own names) with the fields and the
     * logged-in user's id and token, like upload().
     */
    public static <T> Observable<T> upload(final String endpoint, final Type type, final List<MultipartBody.Part> parts, final Object... fields) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                UserInfo2 user = UserManager.getCurrentUser();
                if (user != null) {
                    body.addFormDataPart("userid", user.getUserId()).addFormDataPart("token", user.getToken());
                }
                for (int i = 0; i + 1 < fields.length; i += 2) {
                    if (fields[i + 1] != null) {
                        body.addFormDataPart(String.valueOf(fields[i]), String.valueOf(fields[i + 1]));
                    }
                }
                for (MultipartBody.Part part : parts) {
                    body.addPart(part);
                }
                Request request = new Request.Builder().url(url(endpoint)).post(body.build()).build();
                return send(request, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(ApiGenerator::showDialog);
    }

    /**
     * An instance of a service class whose calls go to the host that ApiEndpoints.domainName
     * names, such as api.WXApiService.
     */
    public static <T> T createService(Class<T> service) {
        try {
            return service.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The dialog of a refusal with a next step, over the screen on top once the caller has had
     * the error (and maybe closed its own screen).
     */
    static void showDialog(Throwable e) {
        if (e instanceof ApiError && ((ApiError) e).dialog != null) {
            final ErrorDialogInfo info = ((ApiError) e).dialog;
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    Activity top = ActivityStack.getInstance().getTopActivity();
                    if (top instanceof FragmentActivity) {
                        NavigatorApi.Holder.api.showErrorDialog((FragmentActivity) top, info);
                    }
                }
            });
        }
    }

    static <T> T send(Request request, Type type) throws IOException {
        try (Response response = HttpManager.getInstance().clientBuilder.build().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = answer.get("code").getAsInt();
            JsonElement data = answer.get("data");
            if (code == 207 && data != null && data.isJsonObject()) {
                ApiError error = new ApiError(code, "");
                error.dialog = gson.fromJson(data, ErrorDialogInfo.class);
                throw error;
            }
            if (code != 0) {
                throw new ApiError(code, answer.has("msg") ? answer.get("msg").getAsString() : null);
            }
            return gson.fromJson(data == null || data.isJsonNull() ? new JsonObject() : data, type);
        }
    }
}
