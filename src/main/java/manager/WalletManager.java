package manager;

import model.FollowResult;

/**
 * The user's coin account as the app holds it: spends take from it at once, before the server
 * answers.
 */
public class WalletManager {

    public static final FollowResult account = new FollowResult();

    public static FollowResult getAccount() {
        return account;
    }

    public static void updateGold(int gold) {
        account.setGold(gold);
    }
}
