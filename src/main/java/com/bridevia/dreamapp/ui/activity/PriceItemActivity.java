/*
 * Lets the user pick one price level for a charge type read from the intent: type 0 updates the
 * video price, 1 the voice price and 2 the chat price. getContentView builds the list and adapter.
 * initDo sets the title and footer hint, then loads the levels and marks the one with status 2 as
 * selected. Tapping a level with status 1 calls MineApi.setPrice. On success the old and new rows
 * swap status, and the chosen price is written into the cached user, which other screens read
 * back.
 */
package com.bridevia.dreamapp.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import data.MineApi;
import data.UserManager;

import model.PriceItem;
import model.UserInfo2;

import util.ToastUtil;

import java.util.List;

import callback.ResultCallback;
import callback.ResultData;
import callback.SafeCallback;

public class PriceItemActivity extends BaseActivity {

    /**
     * Intent extra naming the charge type; an absent extra or null intent leaves type at 0.
     */
    public static final String TYPE_KEY = "type";

    public RecyclerView recyclerView;
    public PriceItemAdapter adapter;
    public LoadingDialog loadingDialog;
    public int type = 0;

    /**
     * Adapter position of the row with status 2, or -1 when none is selected yet.
     */
    public int selectedPosition = -1;

    public OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            PriceItem priceItem = PriceItemActivity.this.adapter.getItem(position);
            // Rows whose status is anything other than 1 ignore taps, including the one already
            // selected (status 2).
            if (null == priceItem || priceItem.getStatus() != 1) {
                return;
            }
            selectPriceItem(priceItem, position);

        }
    };

    public void selectPriceItem(final PriceItem priceItem, final int position) {
        loadingDialog.show();
        MineApi.setPrice(type, priceItem.getId())
                .subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        // 修改原来选中项
                        if (selectedPosition >= 0) {
                            // Example: with row 0 selected and row 3 tapped, row 0 goes back to
                            // status 1, row 3 becomes 2, and selectedPosition becomes 3.
                            PriceItem pi = adapter.getItem(selectedPosition);
                            if (null != pi) {
                                pi.setStatus(1);
                                adapter.notifyItemChanged(selectedPosition);
                            }
                        }

                        // 修改实体
                        priceItem.setStatus(2);
                        adapter.notifyItemChanged(position);
                        selectedPosition = position;

                        // 修改本地缓存
                        UserInfo2 loginUserInfo = UserManager.getCurrentUser();
                        if (null != loginUserInfo) {
                            // The three checks are independent, so an unknown type updates no
                            // price but the user is still saved.
                            if (type == 1) {
                                loginUserInfo.setVoicePrice(priceItem.getPrice());
                            }
                            if (type == 0) {
                                loginUserInfo.setVideoPrice(priceItem.getPrice());
                            }
                            if (type == 2) {
                                loginUserInfo.setChatPrice(priceItem.getPrice());
                            }
                            UserManager.saveUser(loginUserInfo);
                        }

                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        loadingDialog.dismiss();
                        ToastUtil.show(error);
                    }
                });
    }

    @Override
    public View getContentView() {
        // Builds the list and adapter that initDo and the click listener use, so it must run
        // before initDo.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PriceItemAdapter();
        recyclerView.setAdapter(adapter);

        // The click listener is attached as an item touch listener on the RecyclerView rather than
        // set on the adapter.
        recyclerView.addOnItemTouchListener(itemClickListener);
        return recyclerView;
    }

    @Override
    public void initView() {
        setBack();

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public int getContentViewId() {
        // Returns 0; the screen's view is the RecyclerView built in getContentView.
        return 0;
    }

    @Override
    public void initDo() {
        Intent intent = getIntent();
        if (null != intent) {
            type = intent.getIntExtra(TYPE_KEY, 0);
        }

        // This default title remains for any type other than 0 and 1, such as 2.
        String title = "私信收费";
        if (type == 0) {
            title = getString(R.string.video_answer);
        }
        if (type == 1) {
            title = getString(R.string.voice_answer);
        }
        setTitle(title);

        TextView tipTextView = new TextView(this);
        // Only types 0 and 1 have a hint, so type 2 gets an empty footer.
        String tipText = "";
        if (type == 0) {
            tipText = getString(R.string.hint_price_setting_video);
        }
        if (type == 1) {
            tipText = getString(R.string.hint_price_setting_audio);
        }

        tipTextView.setText(tipText);
        tipTextView.setGravity(Gravity.CENTER);
        tipTextView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.space_15), 0, 0);
        adapter.addFooterView(tipTextView);

        // The second argument passes the stored READ_CACHE flag, defaulting to false.
        MineApi.getPriceList(type, PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                .subscribe(new SafeCallback<List<PriceItem>>() {


                    @Override
                    public void onSafeNext(List<PriceItem> list) {
                        // Only the first row with status 2 is remembered; if no row has it,
                        // selectedPosition keeps its previous value.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getStatus() == 2) {
                                selectedPosition = i;
                                break;
                            }
                        }
                        adapter.setNewData(list);

                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static class PriceItemAdapter extends BaseQuickAdapter<PriceItem, BaseViewHolder> {

        public PriceItemAdapter() {
            super(R.layout.list_item_fee_rate);
        }

        @Override
        public void convert(BaseViewHolder helper, PriceItem item) {
            // The check icon's visibility depends on whether status is 0, and it shows the checked
            // image only for status 2.
            helper.setText(com.jpushlib.R.id.tv_content, item.getPrice())
                    .setText(R.id.tv_level, item.getLevel())
                    .setGone(R.id.iv_check, item.getStatus() != 0)
                    .setImageResource(R.id.iv_check,
                            item.getStatus() == 2 ? com.jpushlib.R.mipmap.ic_check : com.jpushlib.R.mipmap.ic_uncheck);
        }
    }
}
