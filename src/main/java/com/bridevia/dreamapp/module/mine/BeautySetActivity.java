/*
 * Hosts the beauty-settings layout with a bound preview container; initDo and initView do nothing,
 * and the only click it handles finishes the screen.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

public class BeautySetActivity extends BaseActivity {

    @BindView(R.id.large_size_preview) public LinearLayout largeSizePreview;

    public boolean previewEnabled = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_beautyset;
    }

    @Override
    public void initDo() {

        }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back icon is handled; any other id does nothing beyond the base class's
        // handling.
        if (v.getId() == R.id.trtc_ic_back) {
            finish();
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
