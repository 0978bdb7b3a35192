/*
 * Shows topics in two two-column grids, one for recent topics and one for history topics. initView
 * creates the adapters, spacing, layout managers and click listeners. initDo then sets the title
 * and back button and calls loadTopics, which requests the topic result and hands each list to its
 * adapter. The recentTopics and historyTopics fields are shared between the response handler and
 * the click listeners, which look up the tapped item by its adapter position in them.
 */
package com.bridevia.dreamapp.module.blogs;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.adapter.TopicAdapter;
import com.bridevia.dreamapp.widget.GridSpacingItemDecoration;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import app.route.Navigator;

import api.DynamicApi;

import model.TopicItem;
import model.TopicResult;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BlogTopicActivity extends BaseActivity {
    @BindView(R.id.rl_recent_topic)
    public RecyclerView rl_recent_topic;

    @BindView(R.id.rl_history_topic)
    public RecyclerView rl_history_topic;

    public TopicAdapter recentAdapter;
    public TopicAdapter historyAdapter;


    /**
     * Both lists stay null until the first non-null response arrives, and the click listeners skip
     * navigation while they are null.
     */
    public List<TopicItem> recentTopics;

    public List<TopicItem> historyTopics;

    /**
     * Each call subscribes anew. A null result leaves the current lists and adapters untouched,
     * and errors and completion are ignored.
     */
    public void loadTopics(){
        DynamicApi.getTopicApi().request()
                .subscribe(new DisposableSubscriber<TopicResult>(){

                    @Override
                    public void onNext(TopicResult topicResult) {
                        if(topicResult == null){
                            return;
                        }

                        List<TopicItem> historyTopicsTemp = topicResult.history;
                        List<TopicItem> recentTopicsTemp =  topicResult.recent;
                        // Fresh lists are built on each response instead of being appended to, so
                        // a repeated load replaces both grids rather than duplicating items.
                        historyTopics = new ArrayList<>();
                        recentTopics = new ArrayList<>();
                        if(historyTopicsTemp!=null){
                            for (TopicItem tagsBean : historyTopicsTemp) {
                                // Each item gets a random type of 1, 2 or 3, since nextInt(3)
                                // yields 0 to 2 and one is added; a null list from the server
                                // leaves that grid empty.
                                tagsBean.type = new Random().nextInt(3) + 1;
                                historyTopics.add(tagsBean);
                            }
                        }
                        if(recentTopicsTemp!=null) {
                            for (TopicItem tagsBean : recentTopicsTemp) {
                                tagsBean.type = new Random().nextInt(3) + 1;
                                recentTopics.add(tagsBean);
                            }
                        }

                        // The adapters receive the same lists the click listeners index into, so a
                        // position in a grid matches a position in its field.
                        historyAdapter.setNewData(historyTopics);
                        recentAdapter.setNewData(recentTopics);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initDo() {
        // loadTopics writes to the adapters created in initView, so it relies on initView having
        // run before this.
        setTitle("话题");
        setBack();
        loadTopics();
    }

    @Override
    public void initView() {
        recentAdapter = new TopicAdapter();
        historyAdapter = new TopicAdapter();

        // Both grids use a two-column spacing decoration sized by space_10, matching the
        // two-column GridLayoutManagers below.
        GridSpacingItemDecoration recent_decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.space_10), true);
        GridSpacingItemDecoration history_decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.space_10), true);
        rl_recent_topic.addItemDecoration(recent_decoration);
        rl_history_topic.addItemDecoration(history_decoration);

        GridLayoutManager recentLayoutManager = new GridLayoutManager(this, 2);
        GridLayoutManager historyLayoutManager = new GridLayoutManager(this, 2);
        rl_recent_topic.setLayoutManager(recentLayoutManager);
        rl_history_topic.setLayoutManager(historyLayoutManager);
        rl_recent_topic.setAdapter(recentAdapter);
        rl_history_topic.setAdapter(historyAdapter);

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(historyTopics!=null) {
                    // The adapter position picks the topic whose id and name are passed to the
                    // topic screen.
                    Navigator.openTopic(BlogTopicActivity.this, historyTopics.get(position).id,historyTopics.get(position).name);
                }
            }
        });
        recentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(recentTopics!=null) {
                    Navigator.openTopic(BlogTopicActivity.this, recentTopics.get(position).id,recentTopics.get(position).name);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_topic;
    }

}
