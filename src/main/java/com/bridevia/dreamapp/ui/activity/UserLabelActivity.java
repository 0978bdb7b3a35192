/*
 * Shows the labels of the intent's "type" as wrapping chips and lets the user pick among them,
 * starting from the ids in the "ids" extra. The labels come from UserManager.getLabels, and the
 * title's right-hand save text sends the picked ids back through UserManager.saveLabels. initView
 * must run before initDo, since initDo uses the type and the list view it sets up. The loading
 * dialog made in initDo covers the save request and is dismissed whether the save works or fails.
 */
package com.bridevia.dreamapp.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.adapter.UserLabelAdapter;
import com.bridevia.dreamapp.widget.MyLayoutManager;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import callback.ResultData;
import data.UserManager;
import dialog.LoadingDialog;
import model.UserLabel;
import util.ToastUtil;

/**
 * Picks the user's labels of one type ("hobby" or "expects"): the ones in the extra "ids" start
 * picked; save sends the picked ones.
 */
public class UserLabelActivity extends BaseActivity {

    public RecyclerView rvLabel;
    public UserLabelAdapter adapter;
    public LoadingDialog loadingDialog;
    public String type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_label;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        rvLabel = findViewById(R.id.rv_label);
    }

    @Override
    public void initDo() {
        loadingDialog = new LoadingDialog(this);
        setBack();
        // Any type other than "hobby", a missing one included, gets the expects title.
        setTitle("hobby".equals(type) ? R.string.label_hobby : R.string.label_expects);
        setTitleRightText(getString(R.string.save), com.jpushlib.R.color.pink);
        adapter = new UserLabelAdapter();
        List<String> ids = getIntent().getStringArrayListExtra("ids");
        // A missing extra becomes an empty list, so the adapter starts with nothing picked instead
        // of getting null.
        adapter.setSelectedLabels(ids != null ? ids : new ArrayList<String>());
        rvLabel.setLayoutManager(new MyLayoutManager());
        rvLabel.setAdapter(adapter);
        // The chips fill in only when this request succeeds; on error the message is toasted and
        // the list stays empty, though save still sends the current picks.
        UserManager.getLabels(type).subscribe(new ResultCallback<List<UserLabel>>() {
            @Override
            public void onSuccess(List<UserLabel> labels) {
                adapter.setNewData(labels);
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title's right text saves; every click first goes to the base class handler
        // above.
        if (v.getId() == com.jpushlib.R.id.tv_title_right) {
            loadingDialog.show();
            // The picks are sent as one comma-joined string, e.g. ["3","7"] becomes "3,7"; with
            // nothing picked an empty string is sent.
            UserManager.saveLabels(type, TextUtils.join(",", adapter.getSelectedLabels())).subscribe(new ResultCallback<ResultData>() {
                @Override
                public void onSuccess(ResultData data) {
                    loadingDialog.dismiss();
                    // The screen closes only on success, so after an error the picks stay and the
                    // user can tap save again.
                    finish();
                }

                @Override
                public void onError(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.show(message);
                }
            });
        }
    }
}
