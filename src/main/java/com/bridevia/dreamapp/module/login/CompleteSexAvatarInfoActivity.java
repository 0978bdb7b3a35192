/*
 * Lets a user who signed in with a TPUserInfo pick a gender and, if they want, upload a new avatar
 * before going on to the next registration step. The TPUserInfo from the intent sets avatarUrl
 * from its WXUserInfo or QQUserInfo avatar. The gender radio group sets gender, and it swaps in a
 * default male or female picture only while there is no avatar and none was picked. Choosing a
 * photo goes through the dialog, a permission request, the album, onActivityResult and
 * uploadAvatar, in that order. The next button writes avatarUrl back into the user info and passes
 * it on with the gender.
 */
package com.bridevia.dreamapp.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.dialog.SelectPhotoDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;

import data.UserManager;

import model.LocalUser;

import util.ClickUtils;
import util.ImmersiveUtil;
import util.LoginChecker;
import util.PhotoPicker;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import image.ImageLoader;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import callback.ResultCallback;

import analytics.Analytics;

import com.luck.picture.lib.PictureSelector;

import app.route.Navigator;

/**
 * 补全性别头像
 */

public class CompleteSexAvatarInfoActivity extends BaseActivity {

    @BindView(R.id.rb_male)
    public RadioButton rb_male;
    @BindView(R.id.rb_female)
    public RadioButton rb_female;
    @BindView(R.id.rg_gender)
    public RadioGroup rg_gender;
    @BindView(R.id.iv_icon)
    public ImageView iv_icon;

    /**
     * Intent extra key for the TPUserInfo that initDo reads; the same object is later passed on,
     * with its avatar overwritten.
     */
    public static final String USER_INFO_KEY = "userInfo";

    public TPUserInfo userInfo;

    /**
     * Avatar to pass on. It starts as the third-party avatar, if there is one, and becomes the
     * remote path after a successful upload; while it is empty, the gender default picture can be
     * shown.
     */
    public String avatarUrl;

    /**
     * Becomes true only after an upload succeeds; from then on, switching gender no longer
     * replaces the uploaded picture with a default one.
     */
    public boolean picked;

    /**
     * 1 for male and 2 for female, following the radio buttons; it starts at 1 to match the male
     * button that initDo checks.
     */
    public int gender = 1;

    public LoadingDialog loadingDialog;

    public LocalUser loginUser;

    public SelectPhotoDialog selectPhotoDialog;

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        ImmersiveUtil.setStatusBarMode(true,this);
        return R.layout.activity_complete_sex_avatar_info;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initDo() {
        // Male is preselected so the screen agrees with the initial gender of 1.
        rb_male.setChecked(true);
        loginUser = UserManager.getLocalUser();
        // The extra may be absent; then nothing is loaded into iv_icon and avatarUrl stays null.
        userInfo = (TPUserInfo) getIntent().getSerializableExtra(USER_INFO_KEY);
        if(userInfo!=null){
            // Only WXUserInfo and QQUserInfo carry an avatar here; for any other TPUserInfo,
            // avatarUrl stays null when it is passed to ImageLoader.
            if(userInfo instanceof WXUserInfo){
                avatarUrl = ((WXUserInfo) userInfo).avatar;
            }else if(userInfo instanceof QQUserInfo){
                avatarUrl = ((QQUserInfo) userInfo).avatar;
            }
            ImageLoader.load(avatarUrl, iv_icon);
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        Analytics.onEvent(getMContext(), "COMPLETE_INFO_Click");
        loadingDialog = new LoadingDialog(this);
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male:
                        gender = 1;
                        // The default picture appears only when there is neither a third-party
                        // avatar nor an uploaded one. For example, a user whose WXUserInfo has an
                        // avatar keeps that avatar when switching to female.
                        if (TextUtils.isEmpty(avatarUrl) && !picked) {
                            ImageLoader.loadRes(R.drawable.ic_complete_man, iv_icon);
                        }
                        break;
                    case R.id.rb_female:
                        gender = 2;
                        if (TextUtils.isEmpty(avatarUrl) && !picked) {
                            ImageLoader.loadRes(R.drawable.ic_complete_woman, iv_icon);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reuses one SelectPhotoDialog and sets its listener again on each call. If the fragment is
     * still added, it is removed first, and it is shown only while the activity is neither
     * finishing nor destroyed.
     */
    public final void showPhotoDialog() {
        if (selectPhotoDialog == null) {
            selectPhotoDialog = new SelectPhotoDialog();
        }

        selectPhotoDialog.setResultListener(new BaseDialogFragment.ResultListener() {
            @Override
            public void onDialogResult(int requestCode, Intent result) {
                handlePhotoResult(requestCode, result);
            }
        });

        if (selectPhotoDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(selectPhotoDialog).commit();
        }
        if (!isDestroyed() && !isFinishing()) {
            selectPhotoDialog.show(getSupportFragmentManager(), selectPhotoDialog.getClass().getSimpleName());
        }
    }

    /**
     * Only request code 1 from the dialog is handled; other codes do nothing. When the permission
     * is granted, the album opens and its result returns through onActivityResult. When it is
     * refused, a toast includes the errorTip text.
     */
    private void handlePhotoResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 1:
                List<String> permission_list = new ArrayList<>();
                permission_list.add(android.Manifest.permission.READ_MEDIA_IMAGES);
                LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        PhotoPicker.openAlbum(CompleteSexAvatarInfoActivity.this, true);
                    }

                    @Override
                    public void onRequestFail(String errorTip) {
                        ToastUtil.show(String.format("请同意%s，用于拍摄照片上传头像功能", errorTip));
                    }
                }, permission_list);
                break;
        }
    }

    @OnClick({R.id.ic_back, R.id.btn_next, R.id.change_avatar})
    public void onViewClicked(View view) {
        // Fast repeated taps are dropped here, on top of the binding's debouncing, so a double tap
        // on next cannot navigate twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                updateUserInfo();
                break;
            case R.id.change_avatar:
                showPhotoDialog();
                break;
        }
    }


    /**
     * With no local user, the session counts as invalid: a toast is shown, the login screen opens
     * and this activity closes. Otherwise it navigates with the current gender and avatarUrl and
     * finishes, so back does not return here.
     */
    public final void updateUserInfo() {
        if (loginUser == null) {
            ToastUtil.show(com.jpushlib.R.string.login_invalid);
            Navigator.toLogin(this);
            finish();
            return;
        }
        int gender = this.gender;
        // A gender of 0 counts as unselected and stops here with a hint toast.
        if (gender == 0) {
            ToastUtil.show(getString(R.string.complete_sex_hint));
            return;
        }
        // Writing avatarUrl into the user info makes the passed-on object carry the uploaded
        // avatar instead of the third-party one; a null avatarUrl makes that field null too.
        if(userInfo!=null){
            if(userInfo instanceof WXUserInfo){
                ((WXUserInfo) userInfo).avatar = avatarUrl;
            }else if(userInfo instanceof QQUserInfo){
                ((QQUserInfo) userInfo).avatar = avatarUrl;
            }
        }
        Navigator.toNextRegisterStep(CompleteSexAvatarInfoActivity.this, userInfo, gender, avatarUrl);

        finish();
    }


    /**
     * Uploads the local image, then updates the user's avatar with the returned remote path. The
     * zip waits for the update response and passes the path through, so onSuccess receives the
     * path rather than the UserUpdateResp. A null observable from uploadImage is reported as a
     * failed upload. The loading dialog stays up for the whole chain.
     */
    public final void uploadAvatar(final String localPath) {
        loadingDialog.show();
        Observable<String> o = UserManager.uploadImage(localPath);
        if (o == null) {
            ToastUtil.show(R.string.upload_failed);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        o.flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s1) throws Exception {
                // zip emits once both sources have emitted. just(s1) emits at once, so the result
                // follows the avatar update, and an update failure goes to onError.
                return Observable.zip(UserManager.updateAvatar(s1), Observable.just(s1), new BiFunction<UserUpdateResp, String, String>() {
                    @Override
                    public String apply(UserUpdateResp s, String s2) throws Exception {
                        return s2;
                    }
                });
            }
        }).subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String remotePath) {
                // Setting picked here stops later gender switches from replacing this picture.
                avatarUrl = remotePath;
                picked = true;
                ImageLoader.load(remotePath, iv_icon);
                ToastUtil.show(R.string.upload_image_success);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(R.string.upload_failed);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Only RESULT_OK with non-null data for request 1, the album, is handled. Each selected item
     * is passed to uploadAvatar using its real path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case 1:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // A null list from the picker ends here without any upload.
                    if (localMedias == null) return;
                    for (LocalMedia media : localMedias) {
                        uploadAvatar(media.getRealPath());
                        Log.e("media", media.getRealPath());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before destruction so the dialog is not left attached to a dead window.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }
}
