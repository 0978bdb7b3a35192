/*
 * Shows the VIP purchase screen. It fetches VIP info from VipApi on an io thread and fills the
 * user header from it. The first package's goods go into a price grid and its rights into a
 * 3-column grid. Tapping a price cell makes it the only selected good, updates the days and price
 * text, and remembers its goodsId, which the buy button passes to Navigator.startPay. Tapping a
 * right opens a popup with its open info. Info is re-fetched on each resume after the first load,
 * and every subscription goes into disposables, which onDestroy disposes.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.VipApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.module.mine.adapter.VipActionAdapter;
import com.bridevia.dreamapp.module.mine.adapter.VipPriceAdapter;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.VipBuyNoInfo;
import com.dalretec.modellib.data.model.VipGoodListBean;
import com.dalretec.modellib.data.model.VipLegalRightListBean;
import com.dalretec.modellib.data.model.VipOpenInfoBean;

import model.VipPackageBean;

import image.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import util.ImmersiveUtil;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.route.Navigator;

import popup.VipRightPopup;

import io.reactivex.functions.Consumer;

/**
 * vip 购买中心
 */
public class VipCenterActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Comes from the first package. Positions here match priceAdapter positions, which onItemClick
     * relies on.
     */
    public List<VipGoodListBean> goodList;
    public List<VipLegalRightListBean> rightList;
    public VipRightPopup openInfoDialog;
    public VipPriceAdapter priceAdapter;
    public VipActionAdapter actionAdapter;
    /**
     * Only set in onItemClick, so it is null until a price cell is tapped, and the buy button then
     * passes null.
     */
    public String selectedGoodCode;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.price_rv)
    public RecyclerView price_rv;
    @BindView(R.id.action_rv)
    public RecyclerView action_rv;

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.nick_name_tv)
    public TextView nick_name_tv;
    @BindView(R.id.ic_vip)
    public ImageView ic_vip;
    @BindView(R.id.tip_tv)
    public TextView tip_tv;
    @BindView(R.id.buy_tv)
    public TextView buy_tv;
    @BindView(R.id.price_tv)
    public TextView price_tv;
    @BindView(R.id.days_tv)
    public TextView days_tv;
    @BindView(R.id.info_ll)
    public RelativeLayout info_ll;

    @Override
    public boolean showTitleBar() {
        return false;//隐藏自带的titlebar，自己实现
    }

    /**
     * Cleared by initDo after its load, so onResume re-fetches only after that point.
     */
    public boolean firstLoad = true;

    @Override
    public int getContentViewId() {
        // Status bar mode is set inside getContentViewId, so it runs whenever the base class asks
        // for the layout.
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        ImmersiveUtil.setStatusBarMode(true, this);
        return R.layout.act_vip_center;
    }

    @Override
    public void initDo() {
        loadUserInfo();
        firstLoad = false;
    }

    @Override
    public void initView() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The rights grid is fixed at 3 columns here. The price grid is laid out in bindUserInfo
        // because its column count depends on how many goods arrive.
        action_rv.setLayoutManager(new GridLayoutManager(getMContext(), 3));
        actionAdapter = new VipActionAdapter();
        action_rv.setAdapter(actionAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The activity listens to both adapters, so the source is chosen by comparing references.
        if (adapter == priceAdapter) {
            VipGoodListBean good = goodList.get(position);
            days_tv.setText(good.days);
            price_tv.setText("￥" + good.price);
            selectedGoodCode = good.goodsId;
            // If the tapped item is already the selected one, the method returns before any flag
            // changes, though days, price and selectedGoodCode have already been set. Otherwise
            // every flag becomes "0". For example, with item 1 selected and item 2 tapped, items
            // 0–2 are reset and item 2 is marked "1".
            for (VipGoodListBean g : goodList) {
                if ("1".equals(g.selected)) {//避免重复设置
                    if (position == goodList.indexOf(g)) return;
                }
                g.selected = "0";

            }
            good.selected = "1";
            adapter.notifyDataSetChanged();
        } else if (adapter == actionAdapter) {
            // A new popup is built on each tap, but it is only shown when that right has openInfo.
            openInfoDialog = new VipRightPopup(getMContext());
            VipOpenInfoBean openInfo = rightList.get(position).openInfo;
            if (openInfo != null) {
                openInfoDialog.show(action_rv, openInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first load comes from initDo. Later resumes, such as returning from the pay screen,
        // refresh the header and packages.
        if (!firstLoad) {
            loadUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any pending getVipInfo call, so bindUserInfo does not run after the
        // views are gone.
        disposables.dispose();
        super.onDestroy();
    }

    @OnClick({R.id.buy_tv,})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (R.id.buy_tv == id) {

            //商品购买
            Navigator.startPay(getMContext(), selectedGoodCode, null, true, null, true);

        }
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // The request runs on the io scheduler and delivers on the main thread, so bindUserInfo
        // can touch views. Errors are dropped and the screen keeps its current content.
        VipApi.getVipInfo()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable d) throws Exception {
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<VipBuyNoInfo>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Registered so onDestroy can cancel it.
                    disposables.add(d);
                }

                @Override
                public void onSuccess(VipBuyNoInfo data) {
                    bindUserInfo(data);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
    }

    /**
     * 绑定用户信息
     *
     * @param data 用户数据
     */
    public void bindUserInfo(VipBuyNoInfo data) {
        VipBuyNoInfo.UserinfoBean user = data.userinfo;
        if (user != null) {
            ImageLoader.load(user.avatar, iv_head);
            nick_name_tv.setText(user.nickname);
            // Both the selected state and the button text follow isVip == "1", for example the
            // renew label versus the buy label.
            info_ll.setSelected("1".equals(user.isVip));
            buy_tv.setText("1".equals(user.isVip) ? "立即续费" : "立即购买");
            // The icon is loaded at the size given by the server, and only when present; otherwise
            // ic_vip keeps its previous image.
            if (user.vipIcon != null) {
                ImageLoader.loadWithSize(user.vipIcon.getUrl(), ic_vip, user.vipIcon.getWidth(), user.vipIcon.getHeight());
            }
            tip_tv.setText(user.tip);
        }

        List<VipPackageBean> packages = data.packageList;
        // Only the first package is used. With no packages, both grids keep their previous data.
        if (packages != null && packages.size() > 0) {
            VipPackageBean packageData = data.packageList.get(0);
            goodList = packageData.goodList;
            if (goodList != null && goodList.size() > 0) {
                // Columns are the item count capped at 3. Two goods give 2 columns; five goods
                // give 3 columns over two rows.
                if (goodList.size() < 3) {

                    price_rv.setLayoutManager(new GridLayoutManager(getMContext(), goodList.size()));
                } else {
                    price_rv.setLayoutManager(new GridLayoutManager(getMContext(), 3));
                }

                // Each load creates a fresh adapter and re-attaches this activity as its click
                // listener.
                priceAdapter = new VipPriceAdapter();
                price_rv.setAdapter(priceAdapter);

                priceAdapter.setOnItemClickListener(this);
                priceAdapter.setNewData(goodList);

            } else if (priceAdapter != null) {
                priceAdapter.setNewData(goodList);
            }

            rightList = packageData.legalRightList;
            if (rightList != null && rightList.size() > 0) {
                // Data is set in both branches, but the click listener is attached only when there
                // are rights.
                actionAdapter.setNewData(rightList);
                actionAdapter.setOnItemClickListener(this);
            } else {
                actionAdapter.setNewData(rightList);
            }
        }
    }

}
