/*
 * Shows a single video card. It parses a UserVideoEntity from the JSON in the "DATA" extra, builds
 * a VideoChatItemView, and adds it to the container. The close button goes back, and destroy,
 * pause and resume are forwarded to the item view. If the extra is missing, the activity finishes
 * and itemView stays null, which the lifecycle null checks allow for.
 */
package com.bridevia.dreamapp.module.video;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jpushlib.R;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.UserVideoEntity;

import com.google.gson.reflect.TypeToken;

import util.ImmersiveUtil;

public class VideoDetailsActivity extends BaseActivity {
    public static String EXTRA_DATA = "DATA";
    @BindView(R.id.fragment_container)
    public FrameLayout mFragmentContainer;

    public VideoChatItemView itemView;

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // The status bar text style and immersive mode are set here, alongside choosing the
        // layout.
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        return com.quyx.dream.R.layout.activity_video_detail;
    }

    @Override
    public void initDo() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        Intent intent = getIntent();

        // Without the JSON extra there is nothing to show. The activity finishes, and returning
        // skips parsing.
        if (intent == null || intent.getStringExtra(EXTRA_DATA) == null) {
            finish();
            return;
        }

        // The TypeToken for a non-generic class resolves to UserVideoEntity itself.
        UserVideoEntity userVideoEntity = new Gson().fromJson(intent.getStringExtra(EXTRA_DATA), new TypeToken<UserVideoEntity>() {
        }.getType());
        itemView = new VideoChatItemView(this, userVideoEntity);
        mFragmentContainer.addView(itemView);
    }

    @Override
    public void onDestroy() {
        // The item view is destroyed before the activity's own teardown.
        if (itemView != null) {
            itemView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (itemView != null) {
            itemView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (itemView != null) {
            itemView.onResume();
        }
    }
}
