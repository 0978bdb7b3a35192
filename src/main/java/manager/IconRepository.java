package manager;

import com.dalretec.modellib.data.model.IconInfo;

import model.AppConfig;
import session.AppSession;

/**
 * The icons the server names by key (e.g. "wealth_3", "charm_5"), from the app config.
 */
public class IconRepository {

    private static final IconRepository instance = new IconRepository();

    public static IconRepository getInstance() {
        return instance;
    }

    /**
     * Null when the config has not come yet or has no icon of that key.
     */
    public IconInfo getIcon(String key) {
        AppConfig config = AppSession.getInstance().getConfig();
        if (config == null || config.icons == null || key == null) {
            return null;
        }
        for (IconInfo icon : config.icons) {
            if (key.equals(icon.key)) {
                return icon;
            }
        }
        return null;
    }
}
