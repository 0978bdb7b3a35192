package cache;

/**
 * The club info a room was told last (its notice, a blacklist answer), pushed or asked for.
 */
public class ClubInfoCache {

    private static final ClubInfoCache instance = new ClubInfoCache();

    public Object info;
    public boolean pushed;

    public static ClubInfoCache getInstance() {
        return instance;
    }

    public void update(Object info, boolean pushed) {
        if (info == null) {
            return;
        }
        this.info = info;
        this.pushed = pushed;
    }
}
