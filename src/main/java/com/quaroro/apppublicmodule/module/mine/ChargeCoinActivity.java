/*
 * Shows the user's coin balance and a list of coin packages, and buys a package when one is
 * tapped. initView sets up the list and its tap handler. initDo fetches the balance, which is also
 * stored in WalletManager, and the packages. pay asks the server for an order for the tapped
 * package's goodsId and passes the order number to PayClient. When PayClient reports the order
 * paid, initDo runs again to reload both; an error from any request is shown as a toast.
 */
package com.quaroro.apppublicmodule.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.util.List;

import api.GiftApi;
import callback.ResultCallback;
import data.MineApi;
import data.UserManager;
import manager.WalletManager;
import model.CoinInfo;
import model.OrderInfo;
import pay.PayClient;
import util.ToastUtil;

/**
 * Coin top-up: the balance and the coin packages; a tap makes an unpaid order and hands it to the
 * payment service, the coins coming once the server hears it is paid.
 */
public class ChargeCoinActivity extends BaseActivity {

    /**
     * Set in initView and written by the balance request's success callback.
     */
    public TextView balanceView;
    public BaseQuickAdapter<OrderInfo, BaseViewHolder> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_coin;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.charge_coin_title));
        balanceView = findViewById(R.id.tv_balance);
        RecyclerView list = findViewById(R.id.rv_goods);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows one package's coins and price through the charge_coin_item format string.
        adapter = new BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_coin_good) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo item) {
                helper.setText(R.id.tv_coins, getString(R.string.charge_coin_item, item.coins, item.price));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The tapped row's package goes to pay, which orders it by its goodsId.
                pay(adapter.getItem(position));
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    public void initDo() {
        MineApi.getCoinInfo(UserManager.getCurrentUser().getUserId()).subscribe(new ResultCallback<CoinInfo>() {
            @Override
            public void onSuccess(CoinInfo info) {
                // The balance arrives as text; it is parsed to an int for WalletManager and shown
                // on screen as received.
                WalletManager.updateGold(Integer.parseInt(info.coinNum));
                balanceView.setText(info.coinNum);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
        GiftApi.getCoinGoods().subscribe(new ResultCallback<List<OrderInfo>>() {
            @Override
            public void onSuccess(List<OrderInfo> goods) {
                adapter.setNewData(goods);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public void pay(OrderInfo good) {
        // First the server makes an order for the package; only its orderNo is passed on to
        // PayClient.
        GiftApi.createCoinOrder(good.goodsId).subscribe(new ResultCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo order) {
                PayClient.pay(ChargeCoinActivity.this, order.orderNo, new PayClient.PayCallback() {
                    @Override
                    public void onPayResult(boolean paid) {
                        // The user is told the outcome either way, but only a paid result reloads
                        // the balance and packages by running initDo again.
                        ToastUtil.show(paid ? R.string.pay_paid : R.string.pay_unpaid);
                        if (paid) {
                            initDo();
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
