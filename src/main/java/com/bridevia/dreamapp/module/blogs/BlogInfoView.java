package com.bridevia.dreamapp.module.blogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.ui.animor.HeartLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.CustomInfo;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.pingan.baselibs.base.BaseFrameView;
import com.quyx.dream.R;

import java.util.Collections;
import java.util.List;

import api.DynamicApi;
import app.route.Navigator;
import callback.ResultCallback;
import callback.ResultData;
import data.UserManager;
import image.ImageLoader;
import model.UserInfo2;
import util.ToastUtil;

/**
 * One post in full: author, text, pictures or video, label, praise, flowers, comments (typed or
 * one of three faces) and, for one's own post, delete.
 */
public class BlogInfoView extends BaseFrameView {

    /** Told when the shown post was deleted. */
    public interface OnDeleteListener {
        void onDeleted(DynamicModel model);
    }

    /** Comments shown under the post. */
    public static final int COMMENT_PAGE = 20;

    public ImageView iv_head;
    public ImageView iv_label;
    public ImageView iv_vip;
    public TextView tv_nick;
    public TextView tv_age;
    public TextView tv_desc;
    public TextView tv_location;
    public TextView tv_time;
    public TextView tv_comment_more;
    public TextView tv_praise;
    public TextView tv_comment;
    public TextView tv_delete;
    public TextView tv_flower_num;
    public TextView tv_follow;
    public LinearLayout ll_tags;
    public LinearLayout ll_comment;
    public RecyclerView rv_list;
    public RecyclerView rv_label;
    public View flower_ll;
    public View iv_flower;
    public HeartLayout heart_layout;

    public DynamicModel model;
    public OnDeleteListener onDeleteListener;

    public BlogInfoView(@NonNull Context context) {
        super(context);
    }

    public BlogInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_blog_info;
    }

    @Override
    public void init() {
        super.init();
        rv_label.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    /**
     * Shows the post and loads its comments.
     */
    public void setData(DynamicModel model) {
        this.model = model;
        ImageLoader.loadAvatar(model.avatar, iv_head);
        tv_nick.setText(model.nickname);
        tv_desc.setText(model.content);
        tv_desc.setVisibility(TextUtils.isEmpty(model.content) ? GONE : VISIBLE);
        tv_time.setText(model.time);

        List<String> pictures = model.pictures == null ? Collections.<String>emptyList() : model.pictures;
        int columns = pictures.size() > 1 ? 3 : 1;
        BlogPicAdapter picAdapter = new BlogPicAdapter(columns);
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), columns));
        rv_list.setAdapter(picAdapter);
        picAdapter.setVideoAndData(model.video, pictures);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // a video post's cover plays the video
                if (!TextUtils.isEmpty(BlogInfoView.this.model.video)) {
                    Navigator.playVideo((android.app.Activity) getContext(), BlogInfoView.this.model.video);
                }
            }
        });

        BlogLabelAdapter labelAdapter = new BlogLabelAdapter();
        rv_label.setAdapter(labelAdapter);
        if (!TextUtils.isEmpty(model.label)) {
            labelAdapter.setNewData(Collections.singletonList(new CustomInfo(model.label)));
        }
        rv_label.setVisibility(TextUtils.isEmpty(model.label) ? GONE : VISIBLE);

        UserInfo2 me = UserManager.getCurrentUser();
        tv_delete.setVisibility(me != null && me.getUserId().equals(model.userId) ? VISIBLE : GONE);
        showCounts();
        loadComments();
    }

    public final void showCounts() {
        tv_praise.setText(String.valueOf(model.praiseCount));
        tv_praise.setSelected(model.praised == 1);
        tv_comment.setText(String.valueOf(model.commentCount));
        tv_flower_num.setText(String.valueOf(model.flowerCount));
        tv_comment_more.setVisibility(model.commentCount > COMMENT_PAGE ? VISIBLE : GONE);
        tv_comment_more.setText(getResources().getString(R.string.blog_comment_more, model.commentCount));
    }

    public final void loadComments() {
        final String blogId = model.id;
        DynamicApi.getComments(blogId, 0, COMMENT_PAGE).subscribe(new ResultCallback<List<BlogCommentInfo>>() {
            @Override
            public void onSuccess(List<BlogCommentInfo> comments) {
                if (model == null || !blogId.equals(model.id)) {
                    return;
                }
                ll_comment.removeAllViews();
                for (BlogCommentInfo comment : comments) {
                    addCommentRow(comment);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public final void addCommentRow(BlogCommentInfo comment) {
        TextView row = (TextView) inflate(getContext(), R.layout.item_blog_comment, null);
        row.setText(getResources().getString(R.string.blog_comment_row, comment.nickname, comment.content));
        ll_comment.addView(row);
    }

    public void click(View view) {
        if (model == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_head) {
            Navigator.openUserProfile(getContext(), model.userId);
        } else if (id == R.id.tv_praise) {
            praise();
        } else if (id == R.id.tv_comment) {
            showCommentInput();
        } else if (id == R.id.ll_face_kiss) {
            sendComment(getResources().getString(R.string.blog_face_kiss));
        } else if (id == R.id.ll_face_tongue) {
            sendComment(getResources().getString(R.string.blog_face_tongue));
        } else if (id == R.id.ll_face_tears) {
            sendComment(getResources().getString(R.string.blog_face_tears));
        } else if (id == R.id.flower_ll) {
            sendFlowers();
        } else if (id == R.id.tv_delete) {
            confirmDelete();
        }
    }

    public final void praise() {
        DynamicApi.praise(model.id).subscribe(new ResultCallback<DynamicModel>() {
            @Override
            public void onSuccess(DynamicModel data) {
                model.praiseCount = data.praiseCount;
                model.praised = data.praised;
                showCounts();
                if (data.praised == 1) {
                    heart_layout.addHeart();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public final void sendFlowers() {
        DynamicApi.sendFlowers(model.id).subscribe(new ResultCallback<DynamicModel>() {
            @Override
            public void onSuccess(DynamicModel data) {
                model.flowerCount = data.flowerCount;
                showCounts();
                ToastUtil.show(R.string.blog_flower_sent);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public final void showCommentInput() {
        final EditText input = new EditText(getContext());
        input.setHint(R.string.blog_comment_hint);
        new AlertDialog.Builder(getContext())
                .setView(input)
                .setPositiveButton(R.string.blog_comment_send, (dialog, which) -> sendComment(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * An empty comment is refused here, before it reaches the server.
     */
    public final void sendComment(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.blog_comment_empty);
            return;
        }
        DynamicApi.addComment(model.id, content).subscribe(new ResultCallback<BlogCommentInfo>() {
            @Override
            public void onSuccess(BlogCommentInfo comment) {
                model.commentCount++;
                showCounts();
                if (ll_comment.getChildCount() < COMMENT_PAGE) {
                    addCommentRow(comment);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public final void confirmDelete() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.blog_delete_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> delete())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final void delete() {
        final DynamicModel deleted = model;
        DynamicApi.delete(deleted.id).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                ToastUtil.show(R.string.blog_deleted);
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleted(deleted);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
