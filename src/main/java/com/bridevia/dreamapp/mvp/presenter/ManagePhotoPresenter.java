package com.bridevia.dreamapp.mvp.presenter;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import java.io.File;

import callback.ResultCallback;
import live.ui.InviteView;
import model.SearchResult;

/**
 * The own album: a picture uploaded (its address goes to showInviteCode), then put into a slot
 * (the album as it is then goes to showInviteRecord).
 */
public class ManagePhotoPresenter {

    public InviteView view;

    public void attachView(InviteView view) {
        this.view = view;
    }

    public void uploadImage(String path) {
        ApiGenerator.<String>upload(ApiEndpoints.datingUploadUrl, String.class, "file", new File(path))
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        view.showInviteCode(url);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showInviteError(msg);
                    }
                });
    }

    /**
     * @param photos the AlbumPhoto list as JSON
     */
    public void updateAlbum(String photos) {
        ApiGenerator.<SearchResult>post(ApiEndpoints.datingAlbumPhotoSetUrl, SearchResult.class, "photos", photos)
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
