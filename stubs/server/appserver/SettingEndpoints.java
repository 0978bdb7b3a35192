// Stand-in for the server's settings area: the do-not-disturb flags (setting/get, setting/set),
// feedback, logout and teenager mode. Everything is kept per user in User.data.
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import data.MineApi;

public class SettingEndpoints {

    /** The do-not-disturb flags: 1 accepted (the default), 2 turned away. */
    static final String[] FLAGS = {"acceptMsg", "acceptVideo", "acceptVoice", "acceptText"};

    static void register(AppServer server) {
        server.on(ApiEndpoints.settingGetUrl, call -> flags(call.user()));
        // only the flags sent change
        server.on(ApiEndpoints.settingSetUrl, call -> {
            Map<String, Integer> flags = flags(call.user());
            for (String name : FLAGS) {
                String value = call.get(name);
                if (value == null) {
                    continue;
                }
                if (!value.equals("1") && !value.equals("2")) {
                    throw new AppServer.Refused(1, "参数错误 " + name);
                }
                flags.put(name, Integer.valueOf(value));
            }
            return null;
        });
        server.on(ApiEndpoints.feedbackUrl, call -> {
            AppServer.User user = call.user();
            Map<String, String> item = new LinkedHashMap<>();
            item.put("contact", call.get("contact") == null ? "" : call.get("contact"));
            item.put("content", call.require("content"));
            feedback(user).add(item);
            return null;
        });
        // the token stops working
        server.on(ApiEndpoints.logoutUrl, call -> {
            AppServer.User user = call.user();
            server.tokens.remove(user.token);
            user.token = null;
            return null;
        });
        server.on(MineApi.teenagerModeUrl, call -> {
            AppServer.User user = call.user();
            Map<String, Object> answer = new LinkedHashMap<>();
            switch (call.require("action")) {
                case "get":
                    break;
                case "save":
                    if (!user.userId.equals(call.require("uid"))) {
                        throw new AppServer.Refused(1, "用户不符");
                    }
                    String password = call.require("password");
                    if (!password.matches("\\d{4}")) {
                        throw new AppServer.Refused(1, "监护密码须为4位数字");
                    }
                    user.data.put("teenagerPassword", password);
                    break;
                case "close":
                    if (!call.require("password").equals(user.data.get("teenagerPassword"))) {
                        throw new AppServer.Refused(1, "监护密码错误");
                    }
                    user.data.remove("teenagerPassword");
                    break;
                default:
                    throw new AppServer.Refused(1, "参数错误 action");
            }
            answer.put("status", teenagerModeOn(user) ? 1 : 0);
            return answer;
        });
    }

    /** The user's do-not-disturb flags. */
    @SuppressWarnings("unchecked")
    public static Map<String, Integer> flags(AppServer.User user) {
        return (Map<String, Integer>) user.data.computeIfAbsent("settings", key -> {
            Map<String, Integer> flags = new LinkedHashMap<>();
            for (String name : FLAGS) {
                flags.put(name, 1);
            }
            return flags;
        });
    }

    /** The feedback the user sent, oldest first: contact and content of each. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> feedback(AppServer.User user) {
        return (List<Map<String, String>>) user.data.computeIfAbsent("feedback", key -> new ArrayList<Map<String, String>>());
    }

    /** Teenager mode is on while a guardian password is set. */
    public static boolean teenagerModeOn(AppServer.User user) {
        return user.data.containsKey("teenagerPassword");
    }
}
