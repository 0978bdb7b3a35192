// Stand-in for Jiguang JCore's JCollectionAuth, which no registry serves; the members the app calls.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Whether the Jiguang SDKs may collect device data.
 */
public class JCollectionAuth {

    public static boolean auth = true;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }
}
