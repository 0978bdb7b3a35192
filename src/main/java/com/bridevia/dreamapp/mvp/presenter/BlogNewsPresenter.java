package com.bridevia.dreamapp.mvp.presenter;

import java.util.List;

import api.DynamicApi;
import callback.ResultCallback;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import live.ui.GiftListView;
import model.BlogItem;
import model.BlogUserRef;

/**
 * The interaction notices on the user's posts, and the post a notice is about.
 */
public class BlogNewsPresenter {

    public GiftListView view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BlogNewsPresenter(GiftListView view) {
        this.view = view;
    }

    /**
     * A page of 20 from offset: showGifts, or showGiftError.
     */
    public void loadNews(int offset) {
        DynamicApi.getNews(offset).subscribe(new ResultCallback<List<BlogItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<BlogItem> list) {
                if (view != null) {
                    view.showGifts(list);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.showGiftError(msg);
                }
            }
        });
    }

    /**
     * The post as it is now, for the notice at position: onGiftSelected; a deleted post gives the
     * server's message.
     */
    public void getBlogDetail(String blogId, final int position) {
        DynamicApi.getDynamicDetail(blogId).subscribe(new ResultCallback<BlogUserRef>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(BlogUserRef data) {
                if (view != null && data != null && data.data != null) {
                    view.onGiftSelected(data, position);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onTipMsg(msg);
                }
            }
        });
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }
}
