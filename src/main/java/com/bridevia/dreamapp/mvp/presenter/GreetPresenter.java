/*
 * Sends one text to a list of user ids and passes the server's result, or its error message, to
 * the view. The subscription is held in pending from onSubscribe until an answer clears it, so
 * cancel and detachView can dispose a greeting still on its way.
 */
package com.bridevia.dreamapp.mvp.presenter;

import java.util.List;

import callback.ResultCallback;
import data.GreetApi;
import io.reactivex.disposables.Disposable;
import live.ui.ConnectionView;
import model.ConnectResult;

/**
 * Greets many users with one text.
 */
public class GreetPresenter {

    public ConnectionView view;
    /** the greeting on its way, if any */
    public Disposable pending;

    public GreetPresenter(ConnectionView view) {
        this.view = view;
    }

    public void greet(List<Long> userIds, String content) {
        GreetApi.greet(userIds, content).subscribe(new ResultCallback<ConnectResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                pending = d;
            }

            @Override
            public void onSuccess(ConnectResult result) {
                pending = null;
                if (view != null) view.onConnectResult(result);
            }

            @Override
            public void onError(String msg) {
                // Cleared on either answer, so a later cancel has nothing to dispose and only
                // closes the view.
                pending = null;
                if (view != null) view.onTipMsg(msg);
            }
        });
    }

    /**
     * Drops the greeting on its way (if any) and closes the view.
     */
    public void cancel() {
        if (pending != null) pending.dispose();
        pending = null;
        if (view != null) view.onConnectClosed();
    }

    public void detachView() {
        if (pending != null) pending.dispose();
        pending = null;
        view = null;
    }
}
