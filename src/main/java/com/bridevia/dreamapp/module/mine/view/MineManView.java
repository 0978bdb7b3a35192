/*
 * A fixed panel (layout view_mine_man, returned by getViewId) that shows the coin balance, VIP and
 * earnings tips, a task hint and the real-name verification state. It has five buttons that open
 * pay, the VIP shop, earnings, face verification and the task center. The @BindView fields are
 * filled by MineManView_ViewBinding, and clicks arrive at onViewClicked through that class's
 * listeners. bindData must run after binding, since it writes to every bound field.
 */
package com.bridevia.dreamapp.module.mine.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseFrameView;
import com.quyx.dream.R;

import model.CoinInfo;
import model.UserInfo2;

import app.route.Navigator;

public class MineManView extends BaseFrameView {

    /**
     * 接口数据
     */
    public UserInfo2 userInfo;

    /**
     * Each id must exist in view_mine_man with a compatible type, because the binding uses
     * required lookups.
     */
    @BindView(R.id.tv_coin_num)
    public TextView tvCoinNum;
    @BindView(R.id.tv_vip_tips)
    public TextView tvVipTips;
    @BindView(R.id.tv_earnings_tips)
    public TextView tvEarningsTips;
    @BindView(R.id.rl_earning_label)
    public RelativeLayout rlEarningLabel;
    @BindView(R.id.tv_earning_label)
    public TextView tvEarningLabel;
    @BindView(R.id.tv_task_tips)
    public TextView tvTaskTips;
    @BindView(R.id.tv_real_tips)
    public TextView tv_real_tips;
    @BindView(R.id.tv_real_status)
    public TextView tv_real_status;

    public MineManView(@NonNull Context context) {
        super(context);
    }

    public MineManView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineManView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same conversion as MineBaseView.setHtmlText: the flags overload on API 24 and above, and
     * content must be non-null.
     */
    public void setHtmlText(TextView text, String content) {
        if (Build.VERSION.SDK_INT >= 24) {
            text.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            text.setText(Html.fromHtml(content));
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

    @Override
    public int getViewId() {
        return R.layout.view_mine_man;
    }

    /**
     * 绑定数据
     */
    public void bindData(CoinInfo coinInfo, UserInfo2 userInfo) {
        this.userInfo = userInfo;
        // An empty or null coinNum or vipTips becomes "" before HTML parsing.
        setHtmlText(tvCoinNum, TextUtils.isEmpty(coinInfo.coinNum) ? "" : coinInfo.coinNum);
        setHtmlText(tvVipTips, TextUtils.isEmpty(coinInfo.vipTips) ? "" : coinInfo.vipTips);
        //用户收益信息
        if (coinInfo.earningInfo != null) {
            setHtmlText(tvEarningsTips, TextUtils.isEmpty(coinInfo.earningInfo.tips) ? "" : coinInfo.earningInfo.tips);
            //收益等级信息
            if (coinInfo.earningInfo.label == null) {
                rlEarningLabel.setSelected(false);
            } else {
                // A label that is empty or contains "暂无" leaves the label unselected and shows
                // "无加速". Any other label is selected and shown as it is.
                boolean isSelect = !(TextUtils.isEmpty(coinInfo.earningInfo.label) || coinInfo.earningInfo.label.contains("暂无"));
                rlEarningLabel.setSelected(isSelect);
            }
            setHtmlText(tvEarningLabel,
                    (TextUtils.isEmpty(coinInfo.earningInfo.label) || coinInfo.earningInfo.label.contains("暂无")) ? "无加速" : coinInfo.earningInfo.label);
        } else {
            rlEarningLabel.setSelected(false);
            tvEarningLabel.setText("无加速");
        }
        // The task tip shows only for taskFlag exactly "1".
        tvTaskTips.setVisibility("1".equals(coinInfo.taskFlag) ? VISIBLE : GONE);

        // userInfo must be non-null. Status 0 or any unknown value shows tv_real_tips, 1 shows
        // "已认证", and 2 shows "审核中" in tv_real_status.
        int status = userInfo.getRealVerifyStatus();
        switch (status) {
            default:
                tv_real_status.setVisibility(GONE);
                tv_real_tips.setVisibility(VISIBLE);
                break;
            case 1://显示“已认证”
                tv_real_status.setVisibility(VISIBLE);
                tv_real_tips.setVisibility(GONE);
                tv_real_status.setText("已认证");
                break;
            case 2://显示“审核中”
                tv_real_status.setVisibility(VISIBLE);
                tv_real_tips.setVisibility(GONE);
                tv_real_status.setText("审核中");
                break;
        }
    }

    /**
     * These five ids are wired in MineManView_ViewBinding, each through its own debouncing
     * listener.
     */
    @OnClick({R.id.btn_charge, R.id.btn_bug_vip, R.id.btn_my_earnings, R.id.btn_real_verify, R.id.btn_task_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:        //充值中心
                Navigator.openPay(getContext());
                break;
            case R.id.btn_bug_vip:       //购买VIP
                // The device manufacturer is appended as the brand query parameter. For example,
                // manufacturer X gives ".../vipshop.php?brand=X".
                String url = String.format("%s?brand=%s", "https://app.example/pay/vipshop.php", Build.MANUFACTURER);
                Navigator.openWeb(getContext(), url, null, true);
                break;
            case R.id.btn_my_earnings:   //我的收益
                Navigator.openWeb(getContext(), "https://app.example/pay/income.php", getContext().getString(com.jpushlib.R.string.my_earnings), true);
                break;
            case R.id.btn_real_verify:   //实名认证
                // Unlike the menu row, this button opens verification whatever the current status
                // is.
                Navigator.openFaceVerify(getContext());
                break;
            case R.id.btn_task_center:   //任务中心
                Navigator.openWeb(getContext(), "https://app.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
        }
    }
}
