/*
 * Profile editing screen that shows the current user's nickname, gender, birthday, star sign,
 * height, weight and job, and lets the user change several of them. initView takes the cached
 * user, asks the server for fresh info and starts loading the job list; profile answers refresh
 * the rows through updateUI. Birthday edits go through a date picker and updateBirthday. Height,
 * weight and job share one wheel popup, whose confirm sends all three selected fields through
 * updateUserInfo and then refetches the profile. Avatar upload runs from onDialogResult through a
 * permission request and the album, then comes back through onActivityResult to uploadAvatar,
 * which uploads the image and sets it as the avatar.
 */
package com.bridevia.dreamapp.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.UserUpdateResp;

import data.UserManager;

import model.UserInfo2;

import util.LoginChecker;
import util.PhotoPicker;
import util.ToastUtil;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import dialog.LoadingDialog;

import helper.DatePickers;
import display.ScreenUtil;

import popup.CustomPopup;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import callback.ResultCallback;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

public class EditMainActivity extends com.pingan.baselibs.base.BaseActivity implements BaseDialogFragment.DialogResultListener {


    @BindView(R.id.tv_nickname)
    public TextView tvNickname;

    @BindString(com.jpushlib.R.string.gender_male)
    public String male;

    @BindString(com.jpushlib.R.string.gender_female)
    public String female;

    @BindView(R.id.tv_sex)
    public TextView tvSex;

    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;

    @BindView(R.id.ll_nickname)
    public LinearLayout llNickname;

    @BindView(R.id.ll_sex)
    public LinearLayout llSex;

    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;

    @BindView(R.id.tv_height)
    public TextView tv_height;

    @BindView(R.id.tv_weight)
    public TextView tv_weight;

    @BindView(R.id.tv_star)
    public TextView tv_star;

    @BindView(R.id.tv_job)
    public TextView tv_job;

    /**
     * Starts as the cached current user in initView and is replaced by each successful
     * getUserInfo. getUserInfo needs it non-null to read the id.
     */
    public UserInfo2 userInfo;

    /**
     * Created in initDo and shown during birthday and avatar updates; every result path of those
     * calls dismisses it.
     */
    public LoadingDialog loadingDialog;

    public DatePicker birthdayPicker;

    /**
     * Inflated again on each showWheelPicker call, so these fields always refer to the latest
     * popup.
     */
    public View popupView;
    public CustomPopup popupWindow;

    public WheelView wheelView;

    /**
     * Heights and weights are filled in initDo; jobs comes from the server in loadJobs.
     */
    public String[] heights;
    public String[] weights;
    public String[] jobs;
    /**
     * These selections are shared by all three popups. Confirming any popup sends all three, while
     * closing a popup restores only that popup's own field from the user's detail.
     */
    public String selectedHeight;
    public String selectedWeight;
    public String selectedJob;

    public static final int REQUEST_CODE = 2035;

    /**
     * Fetches the job names for the job popup. On failure only a toast is shown, and jobs keeps
     * its previous value.
     */
    public void loadJobs(){
        UserManager.getJobs().subscribe(new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> s) {
                // The array is sized to the list so toArray fills it in place. jobs stays null
                // until this call succeeds, and a tap on the job row requests it again until then.
                jobs = new String[s.size()];
                jobs = s.toArray(jobs);
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Builds the date dialog once. A confirmed date goes straight to updateBirthday as an unpadded
     * year-month-day string, such as "1995-7-3".
     */
    public final void initBirthdayPicker() {
        birthdayPicker = DatePickers.create(this);
        birthdayPicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String date = String.format("%s-%s-%s", year, month, day);
                updateBirthday(date);
            }
        });
    }



    /**
     * Refreshes the rows in both cases: on success from the new data, and on failure from whatever
     * userInfo already holds.
     */
    public void getUserInfo(){
        UserManager.getUserInfo(userInfo.getUserId()).subscribe(new ResultCallback<UserInfo2>() {
            @Override
            public void onSuccess(UserInfo2 o) {
                userInfo = o;
                updateUI();
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
                updateUI();
            }
        });
    }
    public void updateUserInfo(String height,String weight,String job){
        // updateUser takes job first, then height and weight. All three selections are sent,
        // even those not touched in this popup. Any field never picked is still null.
        UserManager.updateUser(job,height,weight).subscribe(new ResultCallback<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp userUpdateResp) {
                // After a successful save the profile is fetched again, so the rows show the
                // server's values rather than the local selections.
                getUserInfo();
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
            }
        });
    }


    @Override
    public void initDo() {
        // The loading dialog is created before anything can call updateBirthday or uploadAvatar,
        // both of which show it.
        loadingDialog = new LoadingDialog(this);
        initBirthdayPicker();
        // 41 entries, where the index is the value minus 150: heights[0] is "150" and heights[40]
        // is "190".
        heights = new String[41];
        for (int i = 150; i<=190; i++){
            heights[i-150] = String.valueOf(i);
        }
        // 61 entries, from "40" to "100", where the index is the value minus 40.
        weights = new String[61];
        for(int i = 40;i<=100;i++){
            weights[i-40] = String.valueOf(i);
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_main;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.edit_info);
        // getUserInfo reads the id from this cached user, so it must be set first.
        userInfo = UserManager.getCurrentUser();
        getUserInfo();
        loadJobs();
    }

    // type: 0 = job, 1 = height, 2 = weight
    public void showWheelPicker(String[] items, final int type) {
         // A new popup view and wheel are made on every call, and the previous popupWindow
         // reference is overwritten further down.
         popupView = getLayoutInflater().inflate(R.layout.pop_edit_data, null, false);
         wheelView = popupView.findViewById(R.id.wheelview_single);
         // The start index is items.length/2-1, at least 0. With 41 heights that is index 19
         // ("169"), and with 61 weights it is index 29 ("69"). The matching selection is preset
         // below, so confirming without scrolling sends this middle value.
         if(items.length == 0){
             // An empty list opens nothing and changes no selection.
             return;
         }
         int start = Math.max(items.length/2-1, 0);
         wheelView.setData(Arrays.asList(items), start);
         if(type == 0){
             selectedJob = items[start];
         }else if(type == 1){
             selectedHeight = items[start];
         }else if(type == 2){
             selectedWeight = items[start];
         }
         // Wheel styling: dark gray text at size 16, a light gray 1dp indicator line and an item
         // spacing of 3.
         wheelView.setTextColor(0xff333333);
         wheelView.setTextSize(16f);
         wheelView.setIndicatorEnabled(true);
         wheelView.setIndicatorColor(0xffcccccc);
         wheelView.setIndicatorSize(ScreenUtil.dp2px(this,1));
         wheelView.setItemSpace(3);
         wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
             @Override
             public void onWheelScrolled(WheelView wheelView, int offset) {

             }

             @Override
             public void onWheelSelected(WheelView wheelView, int position) {
                 // position indexes items, so each stop stores the item under the indicator in the
                 // field for this popup's type.
                 if(type == 0){
                     selectedJob = items[position];
                 }else if(type == 1){
                     selectedHeight = items[position];
                 }else if(type == 2){
                     selectedWeight = items[position];
                 }
             }

             @Override
             public void onWheelScrollStateChanged(WheelView wheelView, int state) {

             }

             @Override
             public void onWheelLoopFinished(WheelView wheelView) {

             }
         });
         popupView.findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Sends all three stored selections, not only this type's; updateUserInfo passes
                 // them to the server in its own order.
                 updateUserInfo(selectedHeight,selectedWeight,selectedJob);
                 popupWindow.dismiss();
             }
         });
        popupView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing resets this type's selection to the saved profile value, which undoes
                // the preset or scroll. Without a detail object the unsaved choice stays and is
                // sent by the next confirm.
                popupWindow.dismiss();
                if(userInfo.getDetail() != null) {
                    if (type == 0) {
                        selectedJob = userInfo.getDetail().getJob();
                    } else if (type == 1) {
                        selectedHeight = userInfo.getDetail().getHeight();
                    } else if (type == 2) {
                        selectedWeight = userInfo.getDetail().getWeight();
                    }
                }
            }
        });
            // The popup is the screen width less 30dp wide and wraps its content in height, with
            // the background dimmed to half alpha.
            popupWindow = new CustomPopup.PopupBuilder(this)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.5f)
                    .setView(popupView)
                    .size(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();

            popupWindow.prepare();
            // Shown at the bottom of the window, with llBirthday as the reference view.
            popupWindow.showAtLocation(llBirthday, Gravity.BOTTOM, 0, 0);

    }

    public final void updateBirthday(String date){
        // The dialog stays up until the server answers; both callbacks dismiss it.
        loadingDialog.show();
        UserManager.updateBirthday(date).subscribe(new ResultCallback<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp s) {
                ToastUtil.show(R.string.update_success);
                loadingDialog.dismiss();
                // On success the row shows the submitted date string rather than a refetched
                // value.
                tvBirthday.setText(date);

            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
                loadingDialog.dismiss();
            }
        });
    }
    public final void uploadAvatar(String path){
        loadingDialog.show();
        Observable<String> upload = UserManager.uploadImage(path);
        // A null observable from uploadImage is reported as a failed upload at once, and the
        // dialog is closed.
        if(upload == null){
            ToastUtil.show(R.string.upload_failed);
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            return;
        }
        // The chain waits for the upload URL, then zips the avatar update with that URL, so the
        // URL is passed on only after the update emits. A failure at either step reaches onError,
        // which shows the generic failure message instead of the server's text.
        upload.flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.zip(UserManager.updateAvatar(s), Observable.just(s), new BiFunction<UserUpdateResp, String, String>() {
                            @Override
                            public String apply(UserUpdateResp userUpdateResp, String s) throws Exception {
                                return s;
                            }
                        });
                    }
                })
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtil.show(R.string.upload_image_success);

                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(R.string.upload_failed);

                        loadingDialog.dismiss();
                    }
                });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled, and only request code 1, which carries the album
        // selection.
        if(resultCode == RESULT_OK&&data != null){
            switch (requestCode){
                case 1:
                    List<LocalMedia> localMedia = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if(localMedia == null){
                        return;
                    }
                    // Each selected image starts its own upload and avatar update, so picking
                    // several images runs several of them.
                    for(LocalMedia media : localMedia) {
                        uploadAvatar(media.getRealPath());
                        Log.e("media",media.getRealPath());
                    }
            }
        }
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Request code 1 from a dialog starts the avatar flow: album permissions first, then the
        // album once they are granted.
        if(requestCode == 1){
            LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                @Override
                public void onRequestFail(String message) {
                    // The toast names the denied permissions and says they are needed to read the
                    // local album for the avatar upload.
                    ToastUtil.show(String.format("请同意%s，用于访问本地相册，上传头像功能",message));
                }
                @Override
                public void onRequestSuccess() {
                    PhotoPicker.openAlbum(EditMainActivity.this,true);
                }
            },LoginChecker.albumPermissions());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick({R.id.ll_birthday,R.id.ll_nickname,R.id.job_ll,R.id.height_ll,R.id.wight_ll})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.ll_birthday:
                // birthdayPicker is created in initDo, so the date dialog already exists when this
                // row is tapped.
                birthdayPicker.show();
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(this,NickNameActivity.class));
                break;
            case R.id.height_ll:
                showWheelPicker(heights,1);
                break;
            case R.id.wight_ll:
                showWheelPicker(weights,2);
                break;
            case R.id.job_ll:
                // Until loadJobs has filled jobs, a tap on the job row requests the list again.
                if(jobs == null){
                    loadJobs();
                    return;
                }
                showWheelPicker(jobs,0);
                break;
        }
    }
    public final void updateUI(){
        if(userInfo == null){
            return;
        }
        tvNickname.setText(userInfo.getNickname());
        // Gender 1 shows the male label; any other value, including 0, shows the female label.
        tvSex.setText(userInfo.getGender() == 1 ? male : female);
        tvBirthday.setText(userInfo.getBirthday());
        // Height, weight and job come from the detail object and keep their current text when it
        // is null.
        if(userInfo.getDetail() != null) {
            tv_height.setText(userInfo.getDetail().getHeight());
            tv_weight.setText(userInfo.getDetail().getWeight());
            tv_job.setText(userInfo.getDetail().getJob());
        }
        tv_star.setText(userInfo.getConstellation());
    }
}
