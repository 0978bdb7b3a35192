/*
 * Collects a real name, an ID card number and front and back ID card photos, then uploads them as
 * one multipart request for identity verification. Tapping a photo view records the target slot in
 * selectedPicIndex and opens the photo dialog. The dialog asks for permissions before handing off
 * to the image picker. The pick comes back through onActivityResult and the pick listener, which
 * shows the image and stores its path in the slot chosen last. The commit button checks all four
 * inputs in order and only then submits.
 */
package com.bridevia.dreamapp.module.live.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import api.DynamicApi;
import util.LoginChecker;
import util.ToastUtil;
import image.ImageLoader;
import dialog.PhotoSelectDialog;
import picker.ImagePicker;
import callback.ResultCallback;
import callback.ResultData;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证
 */
public class NameAuthActivity extends BaseActivity {

    @BindView(R.id.iv_pic1)
    public ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    public ImageView ivPic2;
    @BindView(R.id.et_id)
    public EditText etId;
    @BindView(R.id.et_name)
    public EditText etName;

    /**
     * 0 selects the front slot (ivPic1, frontImagePath) and any other value the back slot; onClick
     * sets it before the dialog opens and onPicked reads it.
     */
    public int selectedPicIndex = 0;
    public ImagePicker imagePicker;
    public PhotoSelectDialog photoDialog;

    /**
     * Local paths of the picked photos; they stay null until a pick arrives, and the commit check
     * rejects null.
     */
    public String frontImagePath;
    public String backImagePath;

    /**
     * Appends CAMERA to the storage permission list and opens the camera from the success
     * callback; on failure the toast asks the user to allow the permission text s.
     */
    public final void requestCameraPermission() {
        List<String> permissions = LoginChecker.getStoragePermissions();
        permissions.add("android.permission.CAMERA");
        LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
            @Override
            public void onRequestFail(String s) {
                ToastUtil.show(String.format("请同意%s，用于拍摄照片上传头像功能", s));
            }

            @Override
            public void onRequestSuccess() {
                imagePicker.openCamera();
            }
        }, permissions);
    }

    /**
     * Album access requests only the storage permissions.
     */
    public final void requestAlbumPermission() {
        List<String> permissions = LoginChecker.getStoragePermissions();
        LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
            @Override
            public void onRequestFail(String s) {
                ToastUtil.show(String.format("请同意%s，用于访问本地相册，上传图片功能", s));
            }

            @Override
            public void onRequestSuccess() {
                imagePicker.openAlbum();
            }
        }, permissions);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_name_auth;
    }


    @Override
    public void initDo() {

        imagePicker = new ImagePicker(this, false);
        imagePicker.setOnPickListener(new ImagePicker.Listener() {
            @Override
            public void onPicked(String filePath) {
                // One index chooses both the view and the path field, so index 1 shows the image
                // in ivPic2 and fills backImagePath.
                ImageLoader.load(filePath, selectedPicIndex == 0 ? ivPic1 : ivPic2);
                if (selectedPicIndex == 0) {
                    frontImagePath = filePath;
                } else {
                    backImagePath = filePath;
                }
            }
        });

        photoDialog = new PhotoSelectDialog(this);
        photoDialog.setTitle("请选择照片");
        photoDialog.setListener(new PhotoSelectDialog.Listener() {
            @Override
            public void onAlbumSelected() {
                requestAlbumPermission();
            }

            @Override
            public void onCameraSelected() {
                requestCameraPermission();
            }
        });
    }

    @Override
    public void initView() {
        getTitleBar().setTitle("实名验证").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes on to the picker so a camera or album pick can reach the
        // onPicked listener set in initDo.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clicks reach here through the binder's debouncing listeners on the two photo views and the
     * commit button.
     */
    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.btn_commit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic1:
                selectedPicIndex = 0;
                photoDialog.show();
                break;
            case R.id.iv_pic2:
                selectedPicIndex = 1;
                photoDialog.show();
                break;
            case R.id.btn_commit:
                // Checks run in order: name, ID number, front photo, back photo. The first missing
                // one shows its toast and returns. For example, a filled name with an empty ID
                // number never reaches the photo checks. Only null or empty text counts as
                // missing, so a name of spaces passes.
                String realName = etName.getText().toString();
                String idCard = etId.getText().toString();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.show("请填写姓名！");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.show("请填写身份证号码！");
                    return;
                }
                if (TextUtils.isEmpty(frontImagePath)) {
                    ToastUtil.show("请选择身份证正面图片！");
                    return;
                }
                if (TextUtils.isEmpty(backImagePath)) {
                    ToastUtil.show("请选择身份证反面图片！");
                    return;
                }
                submitAuth(realName, idCard);
                break;
        }
    }

    public final void submitAuth(String realName, String idCard) {
        // The request names the front image field positive and the back image field back.
        MultipartBody.Part frontPic = createImagePart("positive", frontImagePath);
        MultipartBody.Part backPic = createImagePart("back", backImagePath);

        // On success the screen closes after a toast saying the data awaits review; on error the
        // message from the callback is shown and the screen stays open for another try.
        DynamicApi.submitNameAuth(realName, idCard, frontPic, backPic).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onError(String s) {
                ToastUtil.show(s);
            }

            @Override
            public void onSuccess(ResultData resultData) {
                ToastUtil.show("实名认证资料提交成功, 请耐心等待审核");
                finish();
            }
        });
    }

    /**
     * Wraps the file as a generic binary part under the given form field, using the file's own
     * name as the upload file name.
     */
    public final MultipartBody.Part createImagePart(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
