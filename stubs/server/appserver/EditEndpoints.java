// Stand-in for the server's own-profile editing: signature, job, hobby and expectation labels, the album
// (upload, slots, delete), the intro video, the real-name check, face verification (the face picture compared with the avatar) and what
// the profile view adds for its owner (body details, labels, verification state).
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Kept in the user's data: "signature", "labels:hobby" / "labels:expects" (label ids), "photos"
 * (the album, each {id, url, position}, in slot order, as the profile area reads it),
 * "realVerifyStatus", "avatarUploaded"; height, weight and avatar as the account area keeps them.
 */
public class EditEndpoints {

    /** The labels users may choose from, by type: ids "h1".. and "e1"... */
    public static final List<String> HOBBIES = Arrays.asList("旅行", "美食", "电影", "音乐", "健身", "读书");
    public static final List<String> JOBS = Arrays.asList("学生", "教师", "医生", "工程师", "设计师", "自由职业");
    public static final List<String> EXPECTS = Arrays.asList("真诚", "有趣", "成熟稳重", "爱运动", "顾家");

    final AppServer server;

    EditEndpoints(AppServer server) {
        this.server = server;
    }

    /** Registered after the account and profile areas, whose update and viewinfo it completes. */
    static void register(AppServer server) {
        final EditEndpoints area = new EditEndpoints(server);
        final AppServer.Endpoint update = server.endpoints.get(URI.create(ApiEndpoints.updateUrl).getPath());
        server.on(ApiEndpoints.updateUrl, call -> {
            AppServer.User user = call.user();
            String signature = call.get("signature");
            if (signature != null) {
                if (signature.trim().isEmpty()) {
                    throw new AppServer.Refused(1, "请输入签名");
                }
                if (signature.length() > 30) {
                    throw new AppServer.Refused(1, "签名最多30个字");
                }
                user.data.put("signature", signature);
            }
            String job = call.get("job");
            if (job != null && !job.isEmpty()) {
                if (!JOBS.contains(job)) {
                    throw new AppServer.Refused(1, "职业不存在");
                }
                user.data.put("job", job);
            }
            Object answer = update.handle(call);
            String avatar = call.get("avatar");
            if (avatar != null && !avatar.isEmpty()) {
                user.data.put("avatarUploaded", "1");
            }
            return answer;
        });
        final AppServer.Endpoint view = server.endpoints.get(URI.create(ApiEndpoints.viewInfoUrl).getPath());
        server.on(ApiEndpoints.viewInfoUrl, call -> {
            Map<String, Object> answer = (Map<String, Object>) view.handle(call);
            area.complete(answer, server.users.get(String.valueOf(answer.get("userId"))));
            return answer;
        });
        server.on(ApiEndpoints.getProfessionUrl, call -> {
            call.user();
            return JOBS;
        });
        server.on(ApiEndpoints.getLabelUrl, call -> {
            call.user();
            return labels(type(call), null);
        });
        server.on(ApiEndpoints.addLabelUrl, call -> {
            AppServer.User user = call.user();
            String type = type(call);
            List<String> ids = new ArrayList<>();
            String joined = call.get("ids");
            if (joined != null && !joined.isEmpty()) {
                for (String id : joined.split(",")) {
                    if (labels(type, Arrays.asList(id)).isEmpty()) {
                        throw new AppServer.Refused(1, "标签不存在");
                    }
                    ids.add(id);
                }
            }
            user.data.put("labels:" + type, ids);
            return null;
        });
        server.on(ApiEndpoints.datingUploadUrl, call -> {
            AppServer.User user = call.user();
            return area.store(user, call);
        });
        // the album: items with type "2" are deleted (never the last), others put into their slot
        server.on(ApiEndpoints.datingAlbumPhotoSetUrl, call -> {
            AppServer.User user = call.user();
            synchronized (user) {
                List<Map<String, Object>> photos = new ArrayList<>(area.photos(user));
                for (JsonElement element : JsonParser.parseString(call.require("photos")).getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    String url = item.get("url").getAsString();
                    if (item.has("type") && "2".equals(item.get("type").getAsString())) {
                        if (photos.size() <= 1) {
                            throw new AppServer.Refused(1, "请留下本人一张照片");
                        }
                        if (!photos.removeIf(p -> url.equals(p.get("url")))) {
                            throw new AppServer.Refused(1, "照片不存在");
                        }
                        continue;
                    }
                    int position = item.get("position").getAsInt();
                    if (position < 1) {
                        throw new AppServer.Refused(1, "参数错误 position");
                    }
                    photos.removeIf(p -> (Integer) p.get("position") == position);
                    Map<String, Object> photo = new LinkedHashMap<>();
                    photo.put("id", UUID.randomUUID().toString());
                    photo.put("url", url);
                    photo.put("position", position);
                    photos.add(photo);
                }
                photos.sort((a, b) -> (Integer) a.get("position") - (Integer) b.get("position"));
                user.data.put("photos", photos);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("photos", photos);
                return answer;
            }
        });
        // the intro video: its cover and the video, both uploaded here before
        server.on(ApiEndpoints.uploadImageVideoUrl, call -> {
            AppServer.User user = call.user();
            String image = call.require("image");
            String video = call.require("video");
            if (area.file(image) == null || area.file(video) == null) {
                throw new AppServer.Refused(1, "文件不存在，请重新上传");
            }
            user.data.put("videoImageUrl", image);
            user.data.put("videoUrl", video);
            return new LinkedHashMap<>();
        });
        // the real-name check: name, ID card number and both sides of the card, kept for review
        server.on(ApiEndpoints.liveRealNameAuthUrl, call -> {
            AppServer.User user = call.user();
            String name = call.require("name").trim();
            String idCard = call.require("id_card").trim();
            if (name.length() < 2) {
                throw new AppServer.Refused(1, "请填写真实姓名");
            }
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                throw new AppServer.Refused(1, "身份证号码格式不对");
            }
            if (!call.uploads.containsKey("positive") || !call.uploads.containsKey("back")) {
                throw new AppServer.Refused(1, "请上传身份证正反面照片");
            }
            Map<String, Object> auth = new LinkedHashMap<>();
            auth.put("name", name);
            auth.put("idCard", idCard);
            auth.put("status", 2);
            user.data.put("realNameAuth", auth);
            return null;
        });
        // the face picture against the avatar: the same picture passes
        server.on(ApiEndpoints.faceCompareUrl, call -> {
            AppServer.User user = call.user();
            Object avatar = user.data.get("avatar");
            if (avatar == null) {
                throw new AppServer.Refused(1, "请先上传头像");
            }
            byte[] face = area.file(call.require("image"));
            byte[] own = area.file(String.valueOf(avatar));
            if (face == null) {
                throw new AppServer.Refused(1, "人脸照片不存在");
            }
            boolean same = own != null && Arrays.equals(face, own);
            if (same) {
                user.data.put("realVerifyStatus", 1);
            }
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("result", same ? "1" : "0");
            return answer;
        });
    }

    static String type(AppServer.Call call) throws AppServer.Refused {
        String type = call.require("type");
        if (!type.equals("hobby") && !type.equals("expects")) {
            throw new AppServer.Refused(1, "参数错误 type");
        }
        return type;
    }

    /** The labels of a type (only the ids given, when ids is not null). */
    static List<Map<String, String>> labels(String type, List<String> ids) {
        List<String> names = type.equals("hobby") ? HOBBIES : EXPECTS;
        List<Map<String, String>> labels = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            String id = type.charAt(0) + String.valueOf(i + 1);
            if (ids == null || ids.contains(id)) {
                Map<String, String> label = new LinkedHashMap<>();
                label.put("id", id);
                label.put("name", names.get(i));
                labels.add(label);
            }
        }
        return labels;
    }

    List<Map<String, Object>> photos(AppServer.User user) {
        Object photos = user.data.get("photos");
        return photos == null ? new ArrayList<>() : (List<Map<String, Object>>) photos;
    }

    /** The call's file ("file"), kept and served under /files/; gives its address. */
    String store(AppServer.User user, AppServer.Call call) throws AppServer.Refused {
        byte[] file = call.uploads.get("file");
        if (file == null || file.length == 0) {
            throw new AppServer.Refused(1, "缺少参数 file");
        }
        String path = "/files/" + user.userId + "-" + UUID.randomUUID();
        server.files.put(path, file);
        return "http://" + server.domainName() + path;
    }

    /** The bytes of a file this server serves, by its address; null for another. */
    byte[] file(String url) {
        String prefix = "http://" + server.domainName();
        return url.startsWith(prefix) ? server.files.get(url.substring(prefix.length())) : null;
    }

    /** What the owner's editor shows beyond the profile area's view. */
    void complete(Map<String, Object> view, AppServer.User user) {
        if (user == null) {
            return;
        }
        Map<String, Object> data = user.data;
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("height", data.get("height"));
        detail.put("weight", data.get("weight"));
        detail.put("job", data.get("job"));
        detail.put("interestList", labels("hobby", (List<String>) data.getOrDefault("labels:hobby", new ArrayList<>())));
        detail.put("wantList", labels("expects", (List<String>) data.getOrDefault("labels:expects", new ArrayList<>())));
        view.put("detail", detail);
        view.put("realVerifyStatus", data.getOrDefault("realVerifyStatus", 0));
        view.put("avatarUploaded", data.getOrDefault("avatarUploaded", "0"));
        view.put("videoImageUrl", data.get("videoImageUrl"));
        if (Integer.valueOf(1).equals(data.get("realVerifyStatus"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", "真人认证");
            item.put("iconWidth", 16);
            item.put("iconHeight", 16);
            Map<String, Object> verifyInfo = new LinkedHashMap<>();
            verifyInfo.put("verifyList", java.util.Collections.singletonList(item));
            verifyInfo.put("actionUrl", "http://" + server.domainName() + "/help/verify.html");
            view.put("verifyInfo", verifyInfo);
        }
    }
}
