/*
 * Shows the current user's profile for editing: avatar, video cover, photo wall, verification
 * items, name, sex, birthday, constellation, height, weight, signature and two label lists. Every
 * onResume re-fetches the user through UserManager. The fetched user is bound into the views
 * inside that fetch chain, and then a gift list is requested whose content is not used. Because of
 * this, changes made in the screens this activity opens show up on return. Height and weight are
 * edited in a bottom wheel popup that shares two selection fields and sends both values to
 * UserManager.updateUser, while a birthday goes from a date picker to updateBirthday. Avatar taps
 * go through SelectPhotoDialog and onDialogResult to a permission check and the album, and media
 * returned under request code 1 is uploaded item by item.
 */
package com.bridevia.dreamapp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.adapter.InfoLabelAdapter;
import com.bridevia.dreamapp.adapter.UserVerifyAdapter;
import com.bridevia.dreamapp.dialog.SelectPhotoDialog;
import com.bridevia.dreamapp.module.face.RealVerifyAct;
import com.bridevia.dreamapp.module.mine.ManagePhotoActivity;
import com.bridevia.dreamapp.module.mine.PhotoViewActivity;
import com.bridevia.dreamapp.module.mine.adapter.FriendInfoPhotoAdapter;
import com.bridevia.dreamapp.module.mine.recordvideo.VideoRecordActivity;
import com.bridevia.dreamapp.widget.MyLayoutManager;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.UserUpdateResp;

import api.GiftApi;
import data.UserManager;

import model.GiftRecord;
import model.UserInfo2;
import ga.UserPhoto;
import ga.UserPhotos;

import io.realm.RealmList;

import util.ImmersiveUtil;
import util.LoginChecker;
import util.PhotoPicker;
import utils.StringUtils;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.route.Navigator;

import image.ImageLoader;

import action.ActionRouter;

import m2.PickerStyle;

import dialog.AlertDialogBuilder;

import helper.DatePickers;
import display.ScreenUtil;

import popup.CustomPopup;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

import callback.ResultCallback;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;


/**
 * Registers itself as the result listener of SelectPhotoDialog, so avatar choices come back
 * through onDialogResult rather than through an activity result.
 */
public class UserEditInfoActivity extends BaseActivity implements BaseDialogFragment.ResultListener {
    /**
     * One shared loading dialog for loading, birthday updates and uploads; uploading several
     * photos shows and dismisses this same instance once per photo.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.avatar_image)
    ImageView avatar_image;

    @BindView(R.id.verify_ll)
    LinearLayout verify_ll;

    /**
     * Starts as UserManager.getCurrentUser() and is replaced by each fetched user in bindUserInfo;
     * later click handlers and the popup's close button read whichever object was bound last.
     */
    private UserInfo2 userInfo;
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.sign_tv)
    TextView sign_tv;

    @BindView(R.id.want_rv)
    RecyclerView want_rv;
    private InfoLabelAdapter wantAdapter;

    @BindView(R.id.interest_rv)
    RecyclerView interest_rv;
    private InfoLabelAdapter interestAdapter;

    private UserVerifyAdapter verifyAdapter;

    @BindView(R.id.verify_rv)
    RecyclerView verify_rv;

    @BindView(R.id.empty_want_tv)
    TextView empty_want_tv;
    @BindView(R.id.empty_interest_tv)
    TextView empty_interest_tv;

    @BindView(R.id.video_image)
    ImageView video_image;

    /**
     * Built by initConstellationPicker; picking an item only changes tv_constellation's text and
     * sends nothing to UserManager.
     */
    OptionPicker constellationPicker;
    DatePicker birthdayPicker;

    /**
     * Wheel item strings filled in initDo: heights "150" to "190" (41 entries) and weights "40" to
     * "100" (61 entries).
     */
    private String[] heightData;
    private String[] weightData;
    /**
     * Recreated on each showWheelPopup call; the send and close listeners dismiss whichever popup
     * the field holds at click time.
     */
    private CustomPopup popupDialog;
    private View popupView;
    /**
     * Shared between the height and weight popups, and both are sent together by updateUserField,
     * so the field that is not being edited carries its last value, which is null before any popup
     * of that type has opened.
     */
    private String selectedHeight;
    private String selectedWeight;
    private WheelView wheelView;



    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Besides returning the layout, it turns off dark status-bar text and applies immersive mode,
     * because the base class calls it while setting up the content view.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        return R.layout.act_edit_user_info;
    }


    private void initConstellationPicker() {
        // 定义需要显示的星座数据
        String[] cityArray = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

        // 创建一个List对象来容纳需要显示的星座数据
        ArrayList<String> optionData = new ArrayList<>();
        // The array order fixes the wheel indices: index 0 is 水瓶座, so the default position 7 set
        // below starts the wheel on 处女座.
        Collections.addAll(optionData, cityArray);

        // 创建一个星座选择器
        constellationPicker = new OptionPicker(this);

        // 设置选择器中显示的星座数据
        constellationPicker.setData(optionData);

        // 设置选择器标题文本
        constellationPicker.setTitle("请选择");

        // 设置使用循环滚动
        OptionWheelLayout wheelLayout = constellationPicker.getWheelLayout();
        wheelLayout.setCyclicEnabled(true);

        // 设置选择器字体颜色和被选中项字体颜色
        wheelLayout.setTextColor(getResources().getColor(R.color.gray));
        wheelLayout.setSelectedTextColor(getResources().getColor(com.jpushlib.R.color.colorAccent));

        // These set colours on the shared PickerStyle singleton rather than on this picker, so
        // other pickers that read PickerStyle are affected as well.
        PickerStyle.getInstance().setNormalTextColor(getResources().getColor(R.color.gray));
        PickerStyle.getInstance().setTitleColor(getResources().getColor(R.color.black));
        PickerStyle.getInstance().setCancelColor(getResources().getColor(R.color.black));
        PickerStyle.getInstance().setSelectedColor(getResources().getColor(com.jpushlib.R.color.colorAccent));

        constellationPicker.setDefaultPosition(7);

        // 设置用户是否能通过触摸消除选择器
        constellationPicker.setCanceledOnTouchOutside(true);

        // 设置选择器选中项的监听器
        constellationPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                tv_constellation.setText((CharSequence) item);
            }
        });

        // While the user scrolls, the title shows the item currently under the indicator in place
        // of "请选择"; only confirming the pick sets tv_constellation.
        wheelLayout.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int i, Object o) {
                constellationPicker.setTitle((CharSequence) o);
            }
        });
    }

    private void initBirthdayPicker() {
        // 创建一个生日选择器实例
        birthdayPicker = DatePickers.create(this);

        // 设置生日选择器选中日期的监听器
        birthdayPicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // 将选中日期转换为字符串类型，并保存为变量 dateVal
                String dateVal = String.format("%s-%s-%s", year, month, day);

                // 调用更新生日方法
                updateBirthday(dateVal);
            }
        });
    }

    /**
     * Fetches the user by the id of the currently held userInfo, binds it inside flatMap, then
     * chains GiftApi.getGiftList with arguments 6 and 0. The gift result is ignored, so the dialog
     * is dismissed only after both requests finish, and a failure in either one shows its message
     * and dismisses it.
     */
    private void loadUserInfo() {
        loadingDialog.show();
        // 加载用户信息并将信息绑定到 UI 上
        UserManager.getUserInfo(userInfo.getUserId())
                .flatMap(new Function<UserInfo2, ObservableSource<List<GiftRecord>>>() {
                    @Override
                    public ObservableSource<List<GiftRecord>> apply(UserInfo2 userInfo2) throws Exception {
                        // Binding happens before the gift request is issued, so profile views
                        // update even if the gift request later fails.
                        bindUserInfo(userInfo2);
                        // By now bindUserInfo has replaced the userInfo field, so this id comes
                        // from the freshly fetched user.
                        return GiftApi.getGiftList(userInfo.getUserId(), 6, 0);
                    }
                }).subscribe(new ResultCallback<List<GiftRecord>>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<GiftRecord> result) {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * The first argument to updateUser is passed as null, and only height and weight are supplied.
     * On success the whole profile is reloaded so the text views show the server's values, while a
     * failure only shows a toast and leaves the views as they were.
     */
    public void updateUserField(String height, String weight) {
        UserManager.updateUser(null, height, weight).subscribe(new ResultCallback<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp data) {
                //身高体重
                loadUserInfo();
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
            }
        });
    }

    /**
     * type 0 edits height and type 1 edits weight; any other type shows the wheel without
     * recording a selection. The starting index is items.length / 2 - 1, which for the 41 heights
     * is 19 ("169") and for the 61 weights is 29 ("69").
     */
    public void showWheelPopup(String[] items,int type) {
        popupView = getLayoutInflater().inflate(R.layout.pop_edit_data, null, false);

        wheelView = (WheelView) popupView.findViewById(R.id.wheelview_single);
        wheelView.setData(Arrays.asList(items), items.length / 2 - 1);

        // Seeds the selection with the default item, so pressing send without scrolling submits
        // the shown default instead of the previous value.
        if (type == 0) {
            selectedHeight = items[items.length / 2 - 1];
        } else if (type == 1) {
            selectedWeight = items[items.length / 2 - 1];
        }

        wheelView.setTextColor(0xFF333333);
        wheelView.setTextSize(16);
        wheelView.setIndicatorEnabled(true);
        wheelView.setIndicatorColor(0xFFCCCCCC);
        wheelView.setIndicatorSize(
                ScreenUtil.dp2px(this, 1));
        wheelView.setItemSpace(3);
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int offset) {

            }

            @Override
            public void onWheelSelected(WheelView view, int position) {
                // Only the selected index matters; the scroll, scroll-state and loop callbacks are
                // intentionally empty.
                if (type == 0) {
                    selectedHeight = items[position];
                } else if (type == 1) {
                    selectedWeight = items[position];
                }

            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {

            }

            @Override
            public void onWheelLoopFinished(WheelView view) {

            }
        });

        View sendBtn = popupView.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends both selections even though only one popup type is open, which is why the
                // other field's last value matters here.
                updateUserField(selectedHeight, selectedWeight);

                popupDialog.dismiss();
            }
        });

        //关闭
        View closeIv = popupView.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupDialog.dismiss();

                // Closing without sending puts the selection back to the stored detail value, so a
                // scrolled-but-cancelled choice is not sent by a later popup of the other type; if
                // detail is null the scrolled value stays.
                if (userInfo.getDetail() != null) {
                    if (type == 0) {
                        selectedHeight = userInfo.getDetail().getHeight();
                    } else if (type == 1) {
                        selectedWeight = userInfo.getDetail().getWeight();
                    }
                }
            }
        });

        // Darkens the background to half alpha and sizes the popup to the screen width minus 30dp
        // with wrap-content height, then anchors it to the bottom of the decor view.
        popupDialog = new CustomPopup.PopupBuilder(this)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setView(popupView)
                .size(ScreenUtil.getScreenWidth(this)
                        - ScreenUtil.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        popupDialog.prepare();
        popupDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }



    /**
     * Builds the pickers, wheel data and list adapters, and dereferences userInfo at the end, so
     * it depends on initView having already assigned a non-null user.
     */
    @Override
    public void initDo() {
        // 初始化组件对象

        initBirthdayPicker();
        initConstellationPicker();

        // 初始化身高数据
        heightData = new String[40 + 1];
        for (int i = 0; i <= 40; i++) {
            heightData[i] = String.valueOf(150 + i);
        }

        // 20 + 40 + 1 gives 61 slots, matching the loop's indices 0 to 60, which yield weights
        // "40" to "100".
        weightData = new String[20 + 40 + 1];
        for (int i = 0; i <= 60; i++) {
            weightData[i] = String.valueOf(40 + i);
        }

        // 初始化 RecyclerView 控件
        rv_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_photo.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 8), ScreenUtil.dp2px(this, 10), true));

        interestAdapter = new InfoLabelAdapter();
        // Each label list gets its own MyLayoutManager with auto-measure enabled, so the
        // RecyclerView sizes itself to its labels instead of filling the parent.
        RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        interest_rv.setLayoutManager(layoutManager);
        interest_rv.setAdapter(interestAdapter);

        wantAdapter = new InfoLabelAdapter();
        RecyclerView.LayoutManager wantLayoutManager = new MyLayoutManager();
        wantLayoutManager.setAutoMeasureEnabled(true);
        want_rv.setLayoutManager(wantLayoutManager);
        want_rv.setAdapter(wantAdapter);

        verifyAdapter = new UserVerifyAdapter(getMContext());
        verifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any verification row routes to one shared action URL from verifyInfo,
                // not to a per-row target, and does nothing if that URL is missing or empty.
                if (userInfo != null && userInfo.getVerifyInfo() !=null && !TextUtils.isEmpty(userInfo.getVerifyInfo().getActionUrl()))
                    ActionRouter.route(UserEditInfoActivity.this, userInfo.getVerifyInfo().getActionUrl());
            }
        });

        verify_rv.setAdapter(verifyAdapter);
        verify_rv.setLayoutManager(new LinearLayoutManager(getMContext()));

        // Gender 1 hides the whole verification block; other genders leave it visible and let
        // bindUserInfo decide whether verify_rv itself shows.
        if (userInfo.getGender() == 1) verify_ll.setVisibility(View.GONE);

    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        // A missing current user closes the activity at once; the return only skips the rest of
        // this method.
        userInfo = UserManager.getCurrentUser();
        if (userInfo == null){
            finish();
            return;
        }
    }

    /**
     * Runs on every reload. It replaces the held user, fills each view and swaps adapter data, and
     * it returns early only when the fetched user is null.
     */
    private void bindUserInfo(UserInfo2 userInfo) {

        this.userInfo = userInfo;
        if (userInfo == null) {
            return;
        }

        // 加载用户头像
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoader.load(userInfo.getAvatar(), avatar_image);
        }
        // The video cover is loaded only when both the video URL and its cover URL are present;
        // otherwise video_image keeps whatever it showed before.
        if (!TextUtils.isEmpty(userInfo.getVideoUrl()) && !TextUtils.isEmpty(userInfo.getVideoImageUrl())) {
            ImageLoader.load(userInfo.getVideoImageUrl(), video_image);
        }

        UserPhotos userPhotos = userInfo.getPhotoWall();
        // A missing photo wall or photo list is replaced by an empty RealmList and stored back on
        // the user, so the placeholder insert below always has a list to work on.
        if (userPhotos == null || userPhotos.getPhotos() == null ) {
            userPhotos = new UserPhotos();
            userPhotos.setPhotos(new RealmList<UserPhoto>());
            userInfo.setPhotoWall(userPhotos);
        }

        // Index 0 becomes an empty UserPhoto that the adapter shows as the entry tile; real photos
        // shift to positions 1 and up.
        userPhotos.getPhotos().add(0, new UserPhoto());

        // 初始化个人信息照片墙适配器
        FriendInfoPhotoAdapter adapter = new FriendInfoPhotoAdapter(true, userInfo.getGender());
        adapter.setNewData(userInfo.getPhotoWall().getPhotos());
        adapter.bindToRecyclerView(rv_photo);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies only photos with a non-empty URL, so the placeholder is left out and the
                // JSON passed on holds only real photos; tapping adapter position 3 therefore
                // opens index 2 of this list, provided every real photo has a URL.
                List<UserPhoto> list = new ArrayList<>();
                for (int i=0;i<userInfo.getPhotoWall().getPhotos().size();i++){
                    if (!TextUtils.isEmpty(userInfo.getPhotoWall().getPhotos().get(i).getUrl())){
                        list.add(userInfo.getPhotoWall().getPhotos().get(i));
                    }
                }

                // Position 0 is the placeholder tile and opens the photo manager; any other
                // position opens the viewer.
                if (position == 0) {

                    Navigator.open(UserEditInfoActivity.this, ManagePhotoActivity.class,"album_photo", StringUtils.toJson(list));
                } else {
                    Intent i = new Intent(UserEditInfoActivity.this, PhotoViewActivity.class);
                    i.putExtra("type", 2);
                    // the adapter position counts the placeholder at index 0
                    i.putExtra("position", position - 1);
                    i.putExtra("isMe", true);
                    i.putExtra("dataList", StringUtils.toJson(list));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        });

        // When verifyInfo itself is null the list's visibility is left as it was; only an empty or
        // missing verify list hides it.
        if (userInfo.getVerifyInfo() != null) {
            if (userInfo.getVerifyInfo().getVerifyList() != null && userInfo.getVerifyInfo().getVerifyList().size() >0){
                verifyAdapter.setNewData(userInfo.getVerifyInfo().getVerifyList());
                verify_rv.setVisibility(View.VISIBLE);
            } else {
                verify_rv.setVisibility(View.GONE);
            }
        }

        tv_name.setText(userInfo.getNickname());
        // Gender 1 shows "男", 2 shows "女", and any other value shows "未知".
        tv_sex.setText(1 ==userInfo.getGender() ? "男" : 2 == userInfo.getGender() ? "女" : "未知");
        tv_birthday.setText(!TextUtils.isEmpty(userInfo.getBirthday()) ? userInfo.getBirthday() : "请选择生日");
        tv_constellation.setText(!TextUtils.isEmpty(userInfo.getConstellation()) ? userInfo.getConstellation() : "请选择星座");

        tv_height.setText(userInfo.getDetail() != null && !TextUtils.isEmpty(userInfo.getDetail().getHeight()) ? userInfo.getDetail().getHeight() : "去填写");
        tv_weight.setText(userInfo.getDetail() != null && !TextUtils.isEmpty(userInfo.getDetail().getWeight()) ? userInfo.getDetail().getWeight() : "去填写");
        if (TextUtils.isEmpty(this.userInfo.getSignature())){
            sign_tv.setText("去填写");
        } else {
            sign_tv.setText(this.userInfo.getSignature());
        }

        // With no detail object neither label list is touched, so both keep the data and
        // visibility from the previous bind.
        if (userInfo.getDetail() != null) {
            if (userInfo.getDetail().getWantList() != null && userInfo.getDetail().getWantList().size() > 0){
                want_rv.setVisibility(View.VISIBLE);
                empty_want_tv.setVisibility(View.GONE);
                wantAdapter.setNewData(userInfo.getDetail().getWantList());
                wantAdapter.notifyDataSetChanged();
            } else {
                // Clears the adapter before hiding the list so getLabels(), which onClick passes
                // to UserLabelActivity, reports no stale labels.
                wantAdapter.setNewData(new ArrayList<>());
                want_rv.setVisibility(View.GONE);
                empty_want_tv.setVisibility(View.VISIBLE);
            }

            if (userInfo.getDetail().getInterestList() != null && userInfo.getDetail().getInterestList().size() > 0){
                interest_rv.setVisibility(View.VISIBLE);
                empty_interest_tv.setVisibility(View.GONE);
                interestAdapter.setNewData(userInfo.getDetail().getInterestList());
                interestAdapter.notifyDataSetChanged();
            } else {
                interestAdapter.setNewData(new ArrayList<>());
                interest_rv.setVisibility(View.GONE);
                empty_interest_tv.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Uploads the image at path, then calls uploadFile with the string the upload emits, and zips
     * the response with that string only to pass it on. Success shows a toast, and the profile is
     * not reloaded.
     */
    private void uploadPhoto(String path) {

        loadingDialog.show();
        Observable<String> uploadObservable = UserManager.uploadImage(path);
        // A null Observable from uploadImage counts as an immediate failure; the dialog was
        // already shown above, so it has to be dismissed here.
        if (uploadObservable == null) {
            //上传失败
            ToastUtil.show(R.string.upload_failed);
            if (loadingDialog != null) loadingDialog.dismiss();
            return;
        }
        uploadObservable.flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String p) throws Exception {
                Observable<UserUpdateResp> observable = UserManager.uploadFile(p);
                return Observable.zip(observable, Observable.just(p), new BiFunction<UserUpdateResp, String, String>() {
                    @Override
                    public String apply(UserUpdateResp updateResp, String p) throws Exception {
                        return p;
                    }
                });
            }
        }).subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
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
        //上传照片
        if (resultCode == RESULT_OK && data != null) {
            // Only request code 1 is handled; each returned item is uploaded separately by its
            // real path, so several picks start several parallel uploads.
            if (requestCode == 1) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list == null)
                    return;
                for (LocalMedia media : list) {
                    uploadPhoto(media.getRealPath());
                    Log.e("media", media.getRealPath());
                }

            }
        }
    }

    private void updateBirthday(String dateVal) {
        loadingDialog.show();
        // 更新生日信息
        UserManager.updateBirthday(dateVal).subscribe(new ResultCallback<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp data) {
                ToastUtil.show(R.string.update_success);
                loadingDialog.dismiss();
                tv_birthday.setText(dateVal);
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The id checks are separate ifs rather than else-ifs, but each view has one id, so at most
     * one branch runs per click.
     */
    @OnClick({R.id.back_iv, R.id.interest_tv, R.id.want_tv, R.id.ll_signature, R.id.avatar_rl,R.id.video_rl,
            R.id.ll_name, R.id.ll_birthday, R.id.ll_height, R.id.ll_weight})
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.back_iv){
            onBackPressed();
        }

        if (vid == R.id.interest_tv) {
            Intent i = new Intent(getMContext(), UserLabelActivity.class);
            // Sends the label type together with the labels currently shown, taken from the
            // adapter that bindUserInfo filled.
            i.putExtra("type", "hobby");
            i.putStringArrayListExtra("ids",interestAdapter.getLabels());
            startActivity(i);
        }

        if (vid == R.id.want_tv) {
            Intent i = new Intent(getMContext(), UserLabelActivity.class);
            i.putStringArrayListExtra("ids",wantAdapter.getLabels());
            i.putExtra("type", "expects");
            startActivity(i);
        }

        if (vid == R.id.ll_signature) {
            startActivity(new Intent(this, SignatureActivity.class));
        }
        if (vid == R.id.avatar_rl) {
            SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog();
            selectPhotoDialog.setResultListener(this).show(getSupportFragmentManager(), null);
        }


        if (vid == R.id.video_rl) {
            // Real-verify status 0 offers a route to RealVerifyAct, status 2 only shows a notice,
            // and any other value asks for record permission before opening VideoRecordActivity.
            if (userInfo.getRealVerifyStatus() == 0) {
                new AlertDialogBuilder(getMContext())
                        .setTitle("温馨提示")//设置对话框的标题
                        .setMessage("真人认证通过后即可上传形象视频哦")//设置对话框的内容
                        //设置对话框的按钮
                        .setPositiveButton("去认证", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getMContext(), RealVerifyAct.class);
                                startActivity(i);
                            }
                        })
                        .show(view);
            } else if (userInfo.getRealVerifyStatus() == 2) {
                new AlertDialogBuilder(getMContext())
                        .setTitle("温馨提示")//设置对话框的标题
                        .setMessage("您已申请过了，请耐心等待哦")//设置对话框的内容
                        //设置对话框的按钮
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show(view);
            } else {
                LoginChecker.requestRecordPermission(this, new LoginChecker.PermissionCallback() {
                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtil.show(String.format("请同意%s，用于采集音视频数据", permission));
                    }

                    @Override
                    public void onRequestSuccess() {
                        // The profile is refreshed by the loadUserInfo call in onResume when the
                        // user returns from this screen.
                        Navigator.startForResult(UserEditInfoActivity.this, VideoRecordActivity.TYPE_PHOTO_CODE, 0);
                    }
                });

            }

        }


        if (vid == R.id.ll_name) {
            startActivity(new Intent(this, NickNameActivity.class));
        }

        if (vid == R.id.ll_birthday) {
            birthdayPicker.show();
        }


        // Index 0 in heightData and weightData maps to type 0 and 1, which decide which selection
        // field the popup writes.
        if (vid == R.id.ll_height) {
            showWheelPopup(heightData, 0);
        }

        if (vid == R.id.ll_weight) {
            showWheelPopup(weightData, 1);
        }
    }


    @Override
    public void onDialogResult(int requestCode, Intent data) {

        // Only result code 1 from SelectPhotoDialog is handled: it asks for the permissions
        // LoginChecker lists and, once they are granted, opens the album through PhotoPicker.
        switch (requestCode) {
            case 1:
                LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtil.show(String.format("请同意%s，用于访问本地相册，上传头像功能", permission));
                    }

                    @Override
                    public void onRequestSuccess() {
                        PhotoPicker.openAlbum(UserEditInfoActivity.this, true);
                    }
                }, LoginChecker.getPermissions());
                break;
        }
    }

    /**
     * Reloads on every resume, including the first one, so returning from the nickname, signature,
     * label, photo or video screens shows the latest server data.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }


}
