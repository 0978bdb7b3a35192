package com.bridevia.dreamapp.mvp.presenter;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import java.io.File;
import java.util.List;

import callback.ResultCallback;
import callback.ResultData;
import data.GreetApi;
import data.UserManager;
import live.ui.SayHelloView;

/**
 * The user's greetings of one type: list, upload a file, add, delete. A failed add or delete is
 * told with onSayHelloCount(-1), which removes nothing.
 */
public class SayHelloPresenter {

    public SayHelloView view;

    public SayHelloPresenter(SayHelloView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadSayHelloList(String type) {
        GreetApi.getSayHelloList(type).subscribe(new ResultCallback<List<SetSayHelloInfo>>() {
            @Override
            public void onSuccess(List<SetSayHelloInfo> list) {
                if (view != null) view.showSayHelloList(list);
            }

            @Override
            public void onError(String msg) {
                if (view != null) view.showSayHelloError(msg);
            }
        });
    }

    /**
     * Uploads the file; its address comes to onSayHelloUpload.
     */
    public void uploadAudio(final File file) {
        if (view != null) view.onSayHelloStart();
        UserManager.uploadImage(file.getPath()).subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                if (view != null) view.onSayHelloUpload(url, file);
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        });
    }

    /**
     * Saves a greeting; the view hears (content, type, path, size), then gets the list again so
     * the new one has its id.
     */
    public void send(final String content, final String type, final String path, final long size) {
        GreetApi.addSayHello(type, content, path, size).subscribe(new ResultCallback<SetSayHelloInfo>() {
            @Override
            public void onSuccess(SetSayHelloInfo info) {
                if (view == null) return;
                view.onSayHelloSaved(content, type, path, size);
                loadSayHelloList(type);
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        });
    }

    /**
     * Deletes the greeting shown at the position; the position comes back to onSayHelloCount.
     */
    public void delete(String id, final int position) {
        GreetApi.deleteSayHello(id).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                if (view != null) view.onSayHelloCount(position);
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        });
    }

    void fail(String msg) {
        if (view == null) return;
        view.onTipMsg(msg);
        view.onSayHelloCount(-1);
    }
}
