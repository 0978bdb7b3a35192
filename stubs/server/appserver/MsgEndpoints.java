// Stand-in for the server's side of chat messages: the blind boxes sent in chats, each with its
// owner, level and prizes, asked whether it was opened (boxIsOpen) and opened once (openBoxApi).
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgEndpoints {

    static final Map<AppServer, MsgEndpoints> areas = new ConcurrentHashMap<>();

    /** A blind box: whose it is, its level ("1" to "3"), its prizes, and whether it was opened. */
    public static class Box {
        public String boxId;
        public String owner;
        public String level;
        public List<Map<String, String>> prizes;
        public boolean opened;
    }

    public final Map<String, Box> boxes = new ConcurrentHashMap<>();
    public int nextBoxId = 1;

    public static MsgEndpoints of(AppServer server) {
        return areas.get(server);
    }

    /** A new box for the user with the prizes (each a name and an image address). */
    public synchronized Box giveBox(String owner, String level, Map<String, String>... prizes) {
        Box box = new Box();
        box.boxId = "box" + nextBoxId++;
        box.owner = owner;
        box.level = level;
        box.prizes = Arrays.asList(prizes);
        boxes.put(box.boxId, box);
        return box;
    }

    public static Map<String, String> prize(String name, String image) {
        Map<String, String> prize = new LinkedHashMap<>();
        prize.put("name", name);
        prize.put("image", image);
        return prize;
    }

    /** The caller's own box; another's or an unknown one is refused. */
    Box box(AppServer.Call call) throws AppServer.Refused {
        Box box = boxes.get(call.require("boxId"));
        if (box == null || !box.owner.equals(call.user().userId)) {
            throw new AppServer.Refused(1, "盲盒不存在");
        }
        return box;
    }

    static void register(AppServer server) {
        final MsgEndpoints area = new MsgEndpoints();
        areas.put(server, area);
        server.on(ApiEndpoints.boxIsOpenUrl, call -> {
            Box box = area.box(call);
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("status", box.opened ? "1" : "0");
            answer.put("msg", box.opened ? "盲盒已打开" : "");
            return answer;
        });
        server.on(ApiEndpoints.openBoxApiUrl, call -> {
            Box box = area.box(call);
            synchronized (area) {
                if (box.opened) {
                    throw new AppServer.Refused(1, "盲盒已打开");
                }
                box.opened = true;
            }
            return box.prizes;
        });
    }
}
