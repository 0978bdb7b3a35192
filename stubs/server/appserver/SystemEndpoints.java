// Stand-in for the server's system area: the app config (sys/init), the update check
// (sys/ext/get_new) and the download of the new version's APK.
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config and the latest version are the server's own settings; tests set them through
 * {@link #of(AppServer)}.
 */
public class SystemEndpoints {

    /** The newest version on offer, as the update check answers it. */
    public static class Release {
        public String version;
        public String title;
        public String content;
        public int updateType;
        public String downloadUrl;
    }

    static final Map<AppServer, SystemEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;
    /** The config every app gets at start. */
    public final JsonObject config = new JsonObject();
    /** Null while no version is on offer. */
    public Release latest;

    SystemEndpoints(AppServer server) {
        this.server = server;
        // the beauty feature is on ("-1" turns it off)
        JsonObject beauty = new JsonObject();
        beauty.addProperty("state", "1");
        config.add("beautyConfig", beauty);
    }

    public static SystemEndpoints of(AppServer server) {
        return areas.get(server);
    }

    static void register(AppServer server) {
        final SystemEndpoints area = new SystemEndpoints(server);
        areas.put(server, area);
        server.on(ApiEndpoints.sysInitUrl, call -> {
            // the home's live entry opens the room of a club the caller is in
            ClubEndpoints clubs = ClubEndpoints.of(server);
            if (call.user == null || clubs == null) {
                return area.config;
            }
            for (ClubEndpoints.Club club : clubs.clubs.values()) {
                if (club.members.contains(call.user.userId)) {
                    JsonObject config = area.config.deepCopy();
                    config.addProperty("liveEntry", "1");
                    config.addProperty("liveId", club.roomId);
                    return config;
                }
            }
            return area.config;
        });
        // the latest version when it is newer than the one the app sends, else nothing
        server.on(ApiEndpoints.extGetNewUrl, call -> {
            Release release = area.latest;
            if (release != null && compareVersions(release.version, call.get("version")) > 0) {
                return release;
            }
            return null;
        });
    }

    /** The filing (备案) number and page shown on the about screen; a null number removes them. */
    public void setBeian(String number, String url) {
        if (number == null) {
            config.remove("beianInfo");
            return;
        }
        JsonObject beian = new JsonObject();
        beian.addProperty("beianNumber", number);
        beian.addProperty("beianUrl", url);
        config.add("beianInfo", beian);
    }

    /** Offers a version with its APK, which the server then serves for download. */
    public Release publish(String version, String title, String content, int updateType, byte[] apk) {
        String path = "/download/app-" + version + ".apk";
        server.files.put(path, apk);
        Release release = new Release();
        release.version = version;
        release.title = title;
        release.content = content;
        release.updateType = updateType;
        release.downloadUrl = "http://" + server.domainName() + path;
        latest = release;
        return release;
    }

    /** Compares dotted versions part by part as numbers; a missing version is the oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
