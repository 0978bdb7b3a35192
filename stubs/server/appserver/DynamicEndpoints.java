// Stand-in for the server's posts area ("blogs"): post lists per tab, detail, picture and video
// upload, publishing, delete, praise, flowers, comments, topics, hot users, interaction notices
// and reports.
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Posts are kept newest last and listed newest first. A post's label is the name of a topic; a
 * topic's tab lists the posts under it. Comments, praise and flowers on someone's post give its
 * author an interaction notice. Topics are set up with {@link #addTopic}.
 */
public class DynamicEndpoints {

    /** The hot users strip holds at most this many. */
    public static final int HOT_USERS = 10;

    public static class Post {
        public String id;
        public String userId;
        public String content;
        public List<String> pictures = new ArrayList<>();
        public String video;
        public String label;
        public long time;
        public final Set<String> praisedBy = new LinkedHashSet<>();
        public final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
        public int flowers;
    }

    public static class Topic {
        public final String id;
        public final String name;

        Topic(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final Map<AppServer, DynamicEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    public final List<Topic> topics = new CopyOnWriteArrayList<>();
    /** Interaction notices, newest last, by the author they are for. */
    public final Map<String, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();
    /** Reports: blogid or uid, reason, by whom. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public int nextId = 1;

    DynamicEndpoints(AppServer server) {
        this.server = server;
    }

    public static DynamicEndpoints of(AppServer server) {
        return areas.get(server);
    }

    public synchronized Topic addTopic(String name) {
        Topic topic = new Topic("t" + (nextId++), name);
        topics.add(topic);
        return topic;
    }

    static void register(AppServer server) {
        final DynamicEndpoints area = new DynamicEndpoints(server);
        areas.put(server, area);
        server.on(ApiEndpoints.blogsUrl, call -> {
            AppServer.User viewer = call.user();
            String tab = call.get("tab");
            List<Post> list = new ArrayList<>();
            for (Post post : area.newestFirst()) {
                if ("myblog".equals(tab) ? post.userId.equals(viewer.userId)
                        : area.topic(tab) == null || area.topic(tab).name.equals(post.label)) {
                    list.add(post);
                }
            }
            Map<String, Object> page = new HashMap<>();
            page.put("list", area.page(list, call, viewer));
            return page;
        });
        server.on(ApiEndpoints.blogsDetailUrl, call -> {
            Map<String, Object> ref = new HashMap<>();
            ref.put("data", area.view(area.post(call), call.user()));
            return ref;
        });
        server.on(ApiEndpoints.blogsUploadUrl, call -> {
            AppServer.User user = call.user();
            byte[] file = call.uploads.get("file");
            if (file == null || file.length == 0) {
                throw new AppServer.Refused(1, "文件上传失败");
            }
            String path = "/files/blogs/" + user.userId + "-" + java.util.UUID.randomUUID();
            server.files.put(path, file);
            return "http://" + server.domainName() + path;
        });
        server.on(ApiEndpoints.blogsAddUrl, call -> {
            AppServer.User user = call.user();
            String content = call.get("content") == null ? "" : call.get("content").trim();
            String pictures = call.get("pictures");
            String video = call.get("video");
            if (content.isEmpty() && (pictures == null || pictures.isEmpty()) && (video == null || video.isEmpty())) {
                throw new AppServer.Refused(1, "请输入动态内容");
            }
            Post post = new Post();
            synchronized (area) {
                post.id = String.valueOf(area.nextId++);
            }
            post.userId = user.userId;
            post.content = content;
            if (pictures != null && !pictures.isEmpty()) {
                post.pictures.addAll(Arrays.asList(pictures.split(",")));
            }
            post.video = video == null || video.isEmpty() ? null : video;
            post.label = call.get("label");
            post.time = System.currentTimeMillis();
            area.posts.add(post);
            return new HashMap<>();
        });
        server.on(ApiEndpoints.blogsDeleteUrl, call -> {
            Post post = area.post(call);
            if (!post.userId.equals(call.user().userId)) {
                throw new AppServer.Refused(3, "只能删除自己的动态");
            }
            area.posts.remove(post);
            return new HashMap<>();
        });
        server.on(ApiEndpoints.blogsPraiseUrl, call -> {
            AppServer.User user = call.user();
            Post post = area.post(call);
            synchronized (post) {
                if (!post.praisedBy.remove(user.userId)) {
                    post.praisedBy.add(user.userId);
                    area.notify(post, user, "2", "赞了你的动态");
                }
            }
            return area.view(post, user);
        });
        server.on(ApiEndpoints.blogsSendFlowersUrl, call -> {
            AppServer.User user = call.user();
            Post post = area.post(call);
            synchronized (post) {
                post.flowers++;
            }
            area.notify(post, user, "3", "一朵鲜花");
            return area.view(post, user);
        });
        server.on(ApiEndpoints.blogsCommentsUrl, call -> {
            call.user();
            return area.slice(area.post(call).comments, call);
        });
        server.on(ApiEndpoints.blogsAddCommentsUrl, call -> {
            AppServer.User user = call.user();
            Post post = area.post(call);
            String content = call.get("content") == null ? "" : call.get("content").trim();
            if (content.isEmpty()) {
                throw new AppServer.Refused(1, "请输入评论内容");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            synchronized (area) {
                comment.put("id", "c" + (area.nextId++));
            }
            comment.put("blogId", post.id);
            comment.put("userId", user.userId);
            comment.put("nickname", user.nickname);
            comment.put("content", content);
            comment.put("time", area.time(System.currentTimeMillis()));
            post.comments.add(comment);
            area.notify(post, user, "1", content);
            return comment;
        });
        server.on(ApiEndpoints.blogsNewCommentsUrl, call -> {
            List<Map<String, Object>> mine = new ArrayList<>(area.notices.getOrDefault(call.user().userId, new ArrayList<>()));
            Collections.reverse(mine);
            return area.slice(mine, call);
        });
        server.on(ApiEndpoints.blogsCustomTabUrl, call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic topic : area.topics) {
                list.add(area.topicView(topic));
            }
            return list;
        });
        server.on(ApiEndpoints.blogsMoreCustomTabUrl, call -> {
            AppServer.User user = call.user();
            // recent: topics by their latest post; history: those the user posted under
            List<Topic> recent = new ArrayList<>();
            List<Topic> history = new ArrayList<>();
            for (Post post : area.newestFirst()) {
                Topic topic = area.topicNamed(post.label);
                if (topic == null) {
                    continue;
                }
                if (!recent.contains(topic)) {
                    recent.add(topic);
                }
                if (post.userId.equals(user.userId) && !history.contains(topic)) {
                    history.add(topic);
                }
            }
            Map<String, Object> result = new HashMap<>();
            result.put("recent", area.topicViews(recent));
            result.put("history", area.topicViews(history));
            return result;
        });
        server.on(api.DynamicApi.blogsHotUsersUrl, call -> {
            call.user();
            // authors by the praise their posts got, most first
            Map<String, Integer> praise = new LinkedHashMap<>();
            for (Post post : area.newestFirst()) {
                praise.merge(post.userId, post.praisedBy.size(), Integer::sum);
            }
            List<String> ids = new ArrayList<>(praise.keySet());
            ids.sort(Comparator.comparing((String id) -> praise.get(id)).reversed());
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : ids.subList(0, Math.min(HOT_USERS, ids.size()))) {
                AppServer.User author = server.users.get(id);
                Map<String, Object> card = new HashMap<>();
                card.put("userId", id);
                card.put("nickname", author == null ? null : author.nickname);
                card.put("avatar", author == null ? null : author.data.get("avatar"));
                users.add(card);
            }
            return users;
        });
        server.on(ApiEndpoints.reportUrl, call -> {
            AppServer.User user = call.user();
            // a post (blogid) or a user (uid), and why
            Map<String, String> report = new HashMap<>();
            report.put("blogid", call.get("blogid"));
            report.put("uid", call.get("uid"));
            report.put("reason", call.require("reason"));
            report.put("by", user.userId);
            area.reports.add(report);
            return new HashMap<>();
        });
    }

    public List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(posts);
        Collections.reverse(list);
        return list;
    }

    /** The user's posts as the app shows them, newest first (for a profile's posts strip). */
    public List<Map<String, Object>> postsOf(String userId, AppServer.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (post.userId.equals(userId)) {
                list.add(view(post, viewer));
            }
        }
        return list;
    }

    Post post(AppServer.Call call) throws AppServer.Refused {
        String id = call.require("blogid");
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        throw new AppServer.Refused(2, "该动态已删除");
    }

    Topic topic(String id) {
        for (Topic topic : topics) {
            if (topic.id.equals(id)) {
                return topic;
            }
        }
        return null;
    }

    Topic topicNamed(String name) {
        for (Topic topic : topics) {
            if (topic.name.equals(name)) {
                return topic;
            }
        }
        return null;
    }

    Map<String, Object> topicView(Topic topic) {
        Map<String, Object> view = new HashMap<>();
        view.put("id", topic.id);
        view.put("name", topic.name);
        return view;
    }

    List<Map<String, Object>> topicViews(List<Topic> list) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Topic topic : list) {
            views.add(topicView(topic));
        }
        return views;
    }

    List<Map<String, Object>> page(List<Post> list, AppServer.Call call, AppServer.User viewer) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Post post : slice(list, call)) {
            views.add(view(post, viewer));
        }
        return views;
    }

    /** The part of the list that offset and limit (default 20) name. */
    <T> List<T> slice(List<T> list, AppServer.Call call) {
        int offset = call.get("offset") == null ? 0 : Integer.parseInt(call.get("offset"));
        int limit = call.get("limit") == null ? 20 : Integer.parseInt(call.get("limit"));
        if (offset >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + limit)));
    }

    Map<String, Object> view(Post post, AppServer.User viewer) {
        AppServer.User author = server.users.get(post.userId);
        Map<String, Object> view = new HashMap<>();
        view.put("id", post.id);
        view.put("userId", post.userId);
        view.put("nickname", author == null ? null : author.nickname);
        view.put("avatar", author == null ? null : author.data.get("avatar"));
        view.put("content", post.content);
        view.put("pictures", post.pictures);
        view.put("video", post.video);
        view.put("label", post.label);
        view.put("time", time(post.time));
        view.put("praiseCount", post.praisedBy.size());
        view.put("praised", post.praisedBy.contains(viewer.userId) ? 1 : 0);
        view.put("commentCount", post.comments.size());
        view.put("flowerCount", post.flowers);
        return view;
    }

    /** A notice for the post's author about what another user did. */
    void notify(Post post, AppServer.User actor, String type, String content) {
        if (post.userId.equals(actor.userId)) {
            return;
        }
        Map<String, Object> notice = new HashMap<>();
        notice.put("blogId", post.id);
        notice.put("userId", actor.userId);
        notice.put("nickname", actor.nickname);
        notice.put("avatar", actor.data.get("avatar"));
        notice.put("type", type);
        notice.put("content", content);
        notice.put("time", time(System.currentTimeMillis()));
        notice.put("pictures", post.pictures);
        notice.put("video", post.video);
        notices.computeIfAbsent(post.userId, id -> new CopyOnWriteArrayList<>()).add(notice);
    }

    String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
