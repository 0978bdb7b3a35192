/*
 * Shows a full-height dialog with a three-column grid of users and a spinner of preset messages,
 * filled from a ChatUserInfo set before showing or later through the presenter's onUserResult.
 * Taps on a cell open its link or profile or flip its checked flag, and the greet button collects
 * uids and the chosen message for the presenter. onDismiss detaches the presenter and reports code
 * 103 to the result listener.
 */
package com.bridevia.dreamapp.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.baselibs.utils.rxbus2.AppEventBus;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.adapter.GreetUserAdapter;
import com.bridevia.dreamapp.mvp.presenter.GreetPresenter;
import com.bridevia.dreamapp.widget.GridSpacingItemDecoration;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import live.ui.ConnectionView;

import display.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import model.ChatUserInfo;
import model.ConnectResult;
import model.GreetItem;

import app.route.Navigator;

import action.CloseEvent;
import launcher.DialogLauncher;

import action.ActionRouter;

import util.ClickUtils;
import util.ScreenUtils;
import util.ToastUtil;

public class GreetDialog extends BaseDialogFragment implements ConnectionView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.sp_content)
    public Spinner sp_content;
    @BindView(R.id.v_bg)
    public View v_bg;
    @BindView(R.id.rv_greet)
    public RecyclerView rv_greet;
    @BindView(R.id.btn_greet)
    public Button btn_greet;
    @BindView(R.id.tv_next)
    public TextView tv_next;

    public GreetUserAdapter adapter;
    public ChatUserInfo greetInfo;

    public GreetPresenter presenter;


    @Override
    public int getLayoutID() {
        return R.layout.dialog_greet;
    }

    @Override
    public int getDiaLogHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(100);
    }

    @Override
    public void init() {

        presenter = new GreetPresenter(this);

        // The background height comes from the dialog width, not the layout. For example, on a
        // 1080px screen where both dp2px helpers scale by 3, the width is 1080 − 300 = 780px, so
        // the height is 780 × 1.6 = 1248 plus 150px for 50dp, giving 1398px.
        v_bg.getLayoutParams().height = (int) (getDialogWidth() * 1.6) + ScreenUtil.dp2px(getContext(), 50);

        adapter = new GreetUserAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);


        rv_greet.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_greet.setAdapter(adapter);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dp2px(5), true);
        rv_greet.addItemDecoration(itemDecoration);


        fillData();
    }

    @OnClick({R.id.btn_greet, R.id.tv_next, R.id.btn_close})
    public void onClick(View v) {
        // dismissed is inherited state; once it is set, clicks that arrive while the dialog is
        // closing are ignored.
        if (dismissed) return;
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_next:
                dismiss();
                break;

            case R.id.btn_greet:
                sendGreet();
                break;


            // Unlike tv_next, this branch does not call dismiss itself; it only cancels through
            // the presenter and posts a CloseEvent on the app-wide bus.
            case R.id.btn_close:
                presenter.cancel();
                AppEventBus.getDefault().post(new CloseEvent());
                break;

        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

        // Detaches the presenter first, then reports the fixed code 103 whichever button closed
        // the dialog, before the base class finishes dismissing.
        presenter.detachView();
        if (resultListener != null) {
            resultListener.onDialogResult(103, null);
        }

        super.onDismiss(dialog);
    }

    public void sendGreet() {
        String content = sp_content.getSelectedItem().toString();
        List<Long> uids = new ArrayList<>();
        for (GreetItem info : adapter.getData()) {
            if (info.checked) {
                continue;
            }
            if (info.profile != null) {
                // The profile uid is held as a string and parsed here, so a uid that is not
                // numeric throws NumberFormatException.
                uids.add(Long.parseLong(info.profile.uid));
            }
        }
        presenter.greet(uids, content);
    }


    @Override
    public void onUserResult(ChatUserInfo greetInfo) {
        if (greetInfo != null) {
            if (greetInfo.items != null) {
                // Replaces the grid and spinner the same way fillData does for preset info; null
                // items or contents leave the current view as it is.
                adapter.setNewData(greetInfo.items);
            }
            if (greetInfo.contents != null) {
                // This local ArrayAdapter shadows the adapter field, so the grid adapter is not
                // replaced.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_greet, greetInfo.contents);
                sp_content.setAdapter(adapter);

            }
        }
    }

    @Override
    public void onConnectResult(ConnectResult result) {
        // Status "1" opens the follow-up dialog through DialogLauncher; the dialog is dismissed
        // whatever the status.
        if ("1".equals(result.status)) {
            new DialogLauncher().show(getActivity());
        }
        dismiss();
    }

    @Override
    public void onConnectClosed() {
        dismiss();
    }

    @Override
    public void onTipMsg(int id) {

    }

    @Override
    public void onTipMsg(String content) {
        ToastUtil.show(content);
    }


    /**
     * Returns this for chaining. The info is read only when init calls fillData, so it must be set
     * before the dialog is shown.
     */
    public GreetDialog setGreetInfo(ChatUserInfo greetInfo) {
        this.greetInfo = greetInfo;

        return this;
    }

    public final void fillData() {
        // With no preset info the grid stays empty until onUserResult supplies data.
        if (greetInfo != null) {
            if (greetInfo.items != null) {
                adapter.setNewData(greetInfo.items);
            }
            if (greetInfo.contents != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_greet, greetInfo.contents);
                sp_content.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GreetItem info = (GreetItem) adapter.getItem(position);
        if (info == null) {
            return;
        }
        if (view.getId() == R.id.iv_check) {
            // Calls setData at the same position so the row rebinds and redraws its check state.
            info.checked = !info.checked;
            adapter.setData(position, info);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GreetItem info = (GreetItem) adapter.getItem(position);
        if (info == null) {
            return;
        }
        // A non-empty url takes priority over the profile; an item with neither does nothing.
        if (!TextUtils.isEmpty(info.url)) {
            ActionRouter.route(getActivity(), info.url);
        } else if (info.profile != null) {
            Navigator.openUserProfile(getActivity(), info.profile.uid);
        }

    }
}
