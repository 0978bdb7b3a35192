/*
 * Shows a two-column grid of up to three topics, followed by a fixed entry that leads to more
 * topics. init sets up the adapter, grid and click handling, then starts getTags; the response
 * fills the shared tags list and hands it to the adapter. tagsSubscriber marks a pending request:
 * it is set when a request starts, cleared when a result or error arrives, and disposed when the
 * view leaves the window. This way a request cut short by detaching is made again when the view is
 * attached.
 */
package com.bridevia.dreamapp.module.blogs;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.adapter.TopicAdapter;
import com.bridevia.dreamapp.widget.GridSpacingItemDecoration;
import com.bridevia.dreamapp.widget.ItemDecoration;
import com.pingan.baselibs.base.BaseFrameView;
import com.quyx.dream.R;

import app.route.Navigator;

import api.DynamicApi;

import model.TopicItem;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public class BlogTopicView extends BaseFrameView{
    @BindView(R.id.rl_topic)
    public RecyclerView rl_topic;

    public TopicAdapter topicAdapter;

    /**
     * Created in init and only appended to by getTags.
     */
    public ArrayList<TopicItem> tags;

    /**
     * Stays non-null only while a request has not yet delivered a result or error;
     * onAttachedToWindow relies on this.
     */
    private DisposableSubscriber<List<TopicItem>> tagsSubscriber;

    public void getTags(){
        // Each call builds a new subscriber, stores it, and only then subscribes it, so the field
        // is set before any callback can clear it.
        tagsSubscriber = new DisposableSubscriber<List<TopicItem>>() {
                    @Override
                    public void onNext(List<TopicItem> tagsTemp) {
                        tagsSubscriber = null;
                        if(tagsTemp == null){
                            return;
                        }
                        // at most the first three topics are shown
                        for (int i = 0; i < tagsTemp.size(); i++) {
                            // Kept topics are numbered by position, types 1 to 3. For a list of
                            // five, indexes 0, 1 and 2 get types 1, 2 and 3, and the loop breaks
                            // after index 2.
                            tagsTemp.get(i).type = i + 1;
                            BlogTopicView.this.tags.add(tagsTemp.get(i));
                            if (i == 2) {
                                break;
                            }
                        }
                        // The trailing entry gets type 4 and is added even when the response list
                        // is empty, so any non-null response shows at least this one item.
                        TopicItem moreTitle = new TopicItem();
                        moreTitle.type = 4;
                        moreTitle.name = "更多话题>>";
                        BlogTopicView.this.tags.add(moreTitle);
                        topicAdapter.setNewData(BlogTopicView.this.tags);
                    }

                    @Override
                    public void onError(Throwable t) {
                        tagsSubscriber = null;
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        DynamicApi.getTagApi().request().subscribe(tagsSubscriber);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a subscriber disposed before its result came back is still non-null here, so only
        // an interrupted request is repeated; a finished one has already set the field to null.
        if (tagsSubscriber != null && tagsSubscriber.isDisposed()) {
            getTags();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (tagsSubscriber != null) {
            // Disposing keeps a late result from reaching the adapter after the view is detached.
            tagsSubscriber.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void init() {
        super.init();
        tags = new ArrayList<>();
        topicAdapter = new TopicAdapter();
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.space_10), true);
        rl_topic.addItemDecoration(new ItemDecoration());
        GridLayoutManager recentLayoutManager = new GridLayoutManager(getContext(), 2);
        rl_topic.setLayoutManager(recentLayoutManager);
        rl_topic.setAdapter(topicAdapter);
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<TopicItem> tags = (ArrayList<TopicItem>) adapter.getData();
                // the last item is the "more topics" entry
                if (position == tags.size() - 1) {
                    // Both navigation calls cast the context to Activity, so this view must be
                    // inflated with an Activity context.
                    Navigator.openMoreTopics((Activity) getContext());
                } else {
                    Navigator.openTopic((Activity) getContext(),tags.get(position).id,tags.get(position).name);
                }
            }
        });
        // Tags are requested last, after the adapter the response fills has been created.
        getTags();
    }

    public BlogTopicView(@NonNull Context context) {
        super(context);
    }

    public BlogTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogTopicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_blog_topic;
    }
}
