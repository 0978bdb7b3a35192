// Stand-in for the server's greetings area: each user's own greetings (text, voice clip or
// picture, listed by type, added, deleted) and greeting many users at once with one text (the
// users offered, then the greeting).
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's greetings are kept in User.data "sayHello" (maps id/type/content/path/size/status, the
 * newest first; a new one waits for review, status "0"). Greeting many users marks each as
 * greeted in the home area's state and records the text sent to each in User.data "greetings".
 */
public class GreetEndpoints {

    /** the longest greeting text */
    public static final int MAX_TEXT = 30;
    /** the texts offered for greeting many users at once */
    public static final List<String> GREET_TEXTS = Arrays.asList("你好呀，可以认识一下吗？", "在干嘛呢？", "嗨，交个朋友吧");

    static void register(AppServer server) {
        server.on(ApiEndpoints.sayHelloListUrl, call -> {
            String type = call.require("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : sayHello(call.user())) {
                if (type.equals(item.get("type"))) {
                    list.add(item);
                }
            }
            return list;
        });
        server.on(ApiEndpoints.sayHelloAddUrl, call -> {
            AppServer.User user = call.user();
            String type = call.require("type");
            Map<String, Object> item = new LinkedHashMap<>();
            if ("text".equals(type)) {
                String content = call.require("content").trim();
                if (content.isEmpty() || content.codePointCount(0, content.length()) > MAX_TEXT) {
                    throw new AppServer.Refused(1, "问候语需为1到" + MAX_TEXT + "个字");
                }
                item.put("content", content);
            } else if ("audio".equals(type) || "img".equals(type)) {
                String path = call.require("path");
                if (!server.files.containsKey(java.net.URI.create(path).getPath())) {
                    throw new AppServer.Refused(1, "文件未上传");
                }
                item.put("path", path);
                item.put("size", call.get("size"));
            } else {
                throw new AppServer.Refused(1, "没有这种问候语");
            }
            List<Map<String, Object>> list = sayHello(user);
            synchronized (list) {
                item.put("id", String.valueOf(user.data.merge("sayHelloId", 1, (a, b) -> (Integer) a + (Integer) b)));
                item.put("type", type);
                item.put("status", "0");
                list.add(0, item);
            }
            return item;
        });
        server.on(ApiEndpoints.sayHelloDeleteUrl, call -> {
            String id = call.require("id");
            if (!sayHello(call.user()).removeIf(item -> id.equals(item.get("id")))) {
                throw new AppServer.Refused(1, "问候语不存在");
            }
            return Collections.emptyMap();
        });
        // the users offered to greet at once (the newest not greeted yet, up to nine) and the texts
        // offered
        server.on(ApiEndpoints.chatRequestUrl, call -> {
            AppServer.User viewer = call.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (AppServer.User user : HomeEndpoints.of(server).channel(HomeEndpoints.NEWEST, viewer)) {
                if (items.size() < 9 && !HomeEndpoints.greeted(viewer).contains(user.userId)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("user", HomeEndpoints.of(server).card(user, viewer));
                    item.put("profile", Collections.singletonMap("uid", user.userId));
                    items.add(item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("items", items);
            answer.put("contents", GREET_TEXTS);
            return answer;
        });
        // one greeting per chosen user, with the text
        server.on(ApiEndpoints.chatRequestSendUrl, call -> {
            AppServer.User viewer = call.user();
            String content = call.require("content");
            String uids = call.get("uids");
            if (uids == null || uids.isEmpty()) {
                throw new AppServer.Refused(1, "请选择要打招呼的人");
            }
            List<Map<String, Object>> greetings = greetings(viewer);
            for (String uid : uids.split(",")) {
                if (!server.users.containsKey(uid) || uid.equals(viewer.userId)) {
                    continue;
                }
                HomeEndpoints.greeted(viewer).add(uid);
                Map<String, Object> greeting = new LinkedHashMap<>();
                greeting.put("uid", uid);
                greeting.put("content", content);
                greetings.add(greeting);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", "1");
            return answer;
        });
    }

    /** The user's own greetings, the newest first. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> sayHello(AppServer.User user) {
        return (List<Map<String, Object>>) user.data.computeIfAbsent("sayHello", key -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    /** The greetings the user sent to others (uid, content), in order. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> greetings(AppServer.User user) {
        return (List<Map<String, Object>>) user.data.computeIfAbsent("greetings", key -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }
}
