package com.bridevia.dreamapp.mvp.presenter;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import callback.ResultCallback;
import live.ui.InviteView;
import model.SearchResult;

/**
 * Takes pictures out of the own album; the album left goes to showInviteRecord.
 */
public class DeletePhotosPresenter {

    public InviteView view;

    public void attachView(InviteView view) {
        this.view = view;
    }

    /**
     * @param items the DeleteItem list as JSON
     */
    public void deletePhotos(String items) {
        ApiGenerator.<SearchResult>post(ApiEndpoints.datingAlbumPhotoSetUrl, SearchResult.class, "photos", items)
                .subscribe(new ResultCallback<SearchResult>() {
                    @Override
                    public void onSuccess(SearchResult result) {
                        view.showInviteRecord(result);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showInviteResult(msg);
                    }
                });
    }
}
