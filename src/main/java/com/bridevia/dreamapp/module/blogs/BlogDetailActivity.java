package com.bridevia.dreamapp.module.blogs;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import utils.StringUtils;

/**
 * One post with its comments. Extra "data": the post as JSON.
 */
public class BlogDetailActivity extends BaseActivity {

    public BlogInfoView blogInfoView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_detail;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.blog_detail_title);
        blogInfoView = findViewById(R.id.blog_info);
        blogInfoView.setOnDeleteListener(new BlogInfoView.OnDeleteListener() {
            @Override
            public void onDeleted(DynamicModel model) {
                finish();
            }
        });
    }

    @Override
    public void initDo() {
        DynamicModel model = StringUtils.fromJson(getIntent().getStringExtra("data"), DynamicModel.class);
        if (model == null) {
            finish();
            return;
        }
        blogInfoView.setData(model);
    }
}
