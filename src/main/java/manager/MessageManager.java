package manager;

import io.realm.Realm;
import session.AppSession;

/**
 * The app's local store (Realm): writes in a transaction, and reloads what it keeps from the
 * server.
 */
public class MessageManager {

    private static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance() {
        return instance;
    }

    /**
     * Runs the write in a transaction of the default Realm, then closes it.
     */
    public void executeTransaction(Realm.Transaction transaction) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }

    /**
     * Fetches the app config again; the session stores it.
     */
    public void refresh() {
        AppSession.getInstance().load();
    }
}
