/*
 * Runs a two-step identity check screen. First the user picks and uploads an avatar. Then the user
 * accepts a face-verification agreement and starts verification through FaceVerifyPresenter. At
 * each stage the content area is cleared and refilled with a different inflated layout, and
 * stepButton is rebound to the button inside whichever layout is current. The album result comes
 * back through onActivityResult, which hands each picked file to uploadAvatar. A successful upload
 * calls showAvatar, whose button leads to showUploading, and showVerifyState shows the outcome and
 * clears the processing flag that blocks repeated starts.
 */
package com.bridevia.dreamapp.module.face;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.UserUpdateResp;

import dialog.LoadingDialog;

import api.DynamicApi;
import data.UserManager;

import model.UserInfo2;

import util.ClickUtils;
import util.LoginChecker;
import util.PhotoPicker;
import util.ToastUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import image.ImageLoader;

import display.ScreenUtil;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import callback.ResultCallback;

import y0.FaceVerifyPresenter;

import com.luck.picture.lib.PictureSelector;

public class RealVerifyAct extends BaseActivity {

    private View contentView;

    private TextView step1StatusText, step2StatusText;
    private View stepOneView, stepOneFinishView;

    private LinearLayout contentLayout;

    private UserInfo2 userInfo;
    private TextView stepButton;
    private RelativeLayout tabLayout;

    private FaceVerifyPresenter faceVerifyPresenter;

    private ImageView avatarImage;
    /**
     * Set when a verification run starts from the avatar step or the retry button, and cleared by
     * showVerifyState; while it is set, both of those buttons ignore taps.
     */
    private boolean processing = false;
    /**
     * Shown by uploadAvatar and dismissed by showAvatar on success or by the upload error branch;
     * initView also hands the same dialog to the presenter.
     */
    private LoadingDialog loadingDialog;
    @Override
    public int getContentViewId() {
        return R.layout.act_real_verify;
    }

    @Override
    public void initView() {
        setBack();
        getTitleBar().titleView.setText("");
        setTitle(R.string.face_verify_title);
        loadingDialog = new LoadingDialog(RealVerifyAct.this);
        // The presenter gets the same loading dialog a few lines below, so the avatar upload and
        // the verification run share one dialog.
        faceVerifyPresenter = FaceVerifyPresenter.with(this);
        contentLayout = findViewById(R.id.content_ll);
        faceVerifyPresenter.setLoadingDialog(loadingDialog);
        stepOneView = findViewById(R.id.step_one_tv);
        stepOneFinishView = findViewById(R.id.step_one_finish_iv);
        step1StatusText = findViewById(R.id.step1_status_tv);
        step2StatusText = findViewById(R.id.step2_status_tv);
    }

    @Override
    public void initDo() {
        // Clears the container first so the upload view added at the end is its only child.
        contentLayout.removeAllViews();
        // Read once here; showVerifyState later changes and saves this same object.
        userInfo = UserManager.getCurrentUser();
        tabLayout = findViewById(R.id.tab_ll);
        tabLayout.getChildAt(0).setSelected(true);
        // Each tab width is set to 52% of the screen width from a posted task, so it runs after
        // initDo returns; on a 1080px-wide screen (int)(1080 * 0.52) = (int)561.6 = 561px.
        tabLayout.getChildAt(0).post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams child1Params = tabLayout.getChildAt(0).getLayoutParams();
                child1Params.width = (int) (ScreenUtil.getScreenWidth(RealVerifyAct.this) * 0.52);
                tabLayout.getChildAt(0).setLayoutParams(child1Params);
            }
        });
        tabLayout.getChildAt(1).post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams child1Params = tabLayout.getChildAt(1).getLayoutParams();
                child1Params.width = (int) (ScreenUtil.getScreenWidth(RealVerifyAct.this) * 0.52);
                tabLayout.getChildAt(1).setLayoutParams(child1Params);
            }
        });
        contentView = getLayoutInflater().inflate(R.layout.view_verify_upload, contentLayout, false);
        stepButton = contentView.findViewById(R.id.btn_step);
        stepButton.setSelected(false);
        avatarImage = contentView.findViewById(R.id.iv_avatar);
        // The avatar row is marked selected only when the avatar state is exactly 2.
        contentView.findViewById(R.id.avatar_line_ll).setSelected(userInfo.getAvatarState() == 2);
        contentView.findViewById(R.id.upload_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that ClickUtils.isFastClick flags is dropped, so a quick double tap does
                // not request permissions twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onDialogResult(1, null);
            }
        });
        // The constant-first equals avoids a NullPointerException when the uploaded flag is null;
        // a user who already has an avatar goes straight to the enabled step button.
        if ("1".equals(userInfo.getAvatarUploaded()) && userInfo.getAvatar() != null) {
            showAvatar(userInfo.getAvatar(), false);
        }
        contentLayout.addView(contentView);
    }

    /**
     * Only dialogID 1 is handled: it requests the permissions from LoginChecker.getPermissions
     * and, once they are granted, opens the album, whose result arrives in onActivityResult with
     * request code 1; any other id does nothing and data is not read.
     */
    public void onDialogResult( final int dialogID, final Intent data) {
        switch (dialogID) {
            case 1:
                LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        PhotoPicker.openAlbum(RealVerifyAct.this, true);
                    }

                    @Override
                    public void onRequestFail(String pname) {
                        ToastUtil.show(String.format("请同意%s，才可以使用上传头像功能", pname));
                    }
                }, LoginChecker.getPermissions());
                break;
        }
    }

    /**
     * Uploads the picked file, then records the returned server file name as the user's avatar;
     * the loading dialog stays up until showAvatar or the error branch dismisses it.
     */
    private void uploadAvatar(final String path) {
        loadingDialog.show();
        UserManager.uploadImage(path).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String fileName) throws Exception {
                // zip waits for both sources, so the emitted value is the file name from
                // Observable.just and the updateAvatar response is discarded, while an error from
                // updateAvatar still reaches onError.
                return Observable.zip( UserManager.updateAvatar(fileName), Observable.just(fileName),
                        new BiFunction<UserUpdateResp, String, String>() {
                            @Override
                            public String apply(UserUpdateResp userUpdateResp, String s) throws Exception {
                                return s;
                            }
                        });
            }
        }).subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show( R.string.upload_image_success);
                // The preview is loaded from the local file path rather than the server file name.
                showAvatar(path, true);
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(R.string.upload_failed);
                loadingDialog.dismiss();
            }
        });
    }

    private void uploadPhoto(String path, String captchaId) {
        DynamicApi.uploadImage(path, captchaId).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object baseResponse) throws Exception {
                return baseResponse;
            }
        }).subscribe(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String message) {
                ToastUtil.show(R.string.upload_failed);
            }
        });
    }

    /**
     * Shows the avatar rounded with radius 10, closes the loading dialog and arms the step button
     * that leads to step two.
     */
    public void showAvatar(String url, boolean fresh) {
        ImageLoader.loadRound(url, avatarImage, 10);
        loadingDialog.dismiss();
        stepButton.setSelected(true);
        stepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops a second permission request and a second showUploading while a run is in
                // progress.
                if (processing) return;
                LoginChecker.requestPermissions((Activity) getMContext(), new LoginChecker.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        // processing is set only after the permissions are granted, so a denial
                        // leaves the button usable.
                        processing = true;
                        showUploading();
                    }

                    @Override
                    public void onRequestFail(String pname) {
                        ToastUtil.show(String.format("请同意%s，才可以使用人脸认证功能", pname));
                    }
                }, LoginChecker.getPermissions());
            }
        });
    }

    /**
     * Moves the screen to step two: the second tab is selected, the step-one number is replaced by
     * its finished icon, the status texts change and the content is swapped for the agreement
     * view, whose own button is then bound to startVerify.
     */
    public void showUploading() {
        tabLayout.getChildAt(0).setSelected(false);
        tabLayout.getChildAt(1).setSelected(true);
        stepOneView.setVisibility(View.GONE);
        stepOneFinishView.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        step1StatusText.setText(getString(R.string.face_verify_status_uploading));
        step2StatusText.setText(getString(R.string.face_verify_status_doing));
        contentView = getLayoutInflater().inflate(R.layout.view_face_protocol, contentLayout, false);
        TextView tv = contentView.findViewById(com.jpushlib.R.id.content_tv);
        // The agreement string resource is parsed as HTML so its markup is rendered rather than
        // shown as text.
        tv.setText(Html.fromHtml(getString(R.string.face_verify_protocl)));
        contentLayout.addView(contentView);
        stepButton = contentView.findViewById(R.id.btn_step);
        stepButton.setSelected(true);
        stepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                faceVerifyPresenter.startVerify();
            }
        });
    }

    /**
     * Shows the outcome of a run and clears processing. On success the current user's real-verify
     * status is set to 1 and saved through UserManager. On failure the failure view's button
     * retries directly with startVerify, guarded by processing like the first attempt.
     */
    public void showVerifyState(boolean success) {
        processing = false;
        contentLayout.removeAllViews();
        if (success) {
            contentView = getLayoutInflater().inflate(R.layout.view_face_verify_true, contentLayout, false);
            userInfo.setRealVerifyStatus(1);
            UserManager.saveUser(userInfo);
        } else {
            contentView = getLayoutInflater().inflate(R.layout.view_face_verify_false, contentLayout, false);
            stepButton = contentView.findViewById(R.id.btn_step);
            stepButton.setSelected(true);
            stepButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (processing) return;
                    processing = true;
                    faceVerifyPresenter.startVerify();
                }
            });
        }
        contentLayout.addView(contentView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with non-null data for request code 1, the album opened from
        // onDialogResult, is handled.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1) {
            //头像
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null) return;
            // Each picked item starts its own upload, so several items would each show the dialog
            // and each update the avatar.
            for (LocalMedia media : list) {
                uploadAvatar(media.getRealPath());
                Log.e("media", media.getRealPath());
            }
        }
    }

}
