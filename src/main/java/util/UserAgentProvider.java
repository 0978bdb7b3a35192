package util;

import android.os.Build;

/**
 * The User-Agent that the app sends on its web requests.
 */
public class UserAgentProvider {

    /**
     * The system's http.agent, or one built from the device when it is not set. Characters that
     * may not stand in an HTTP header (non-ASCII model names) are left out.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.trim().length() == 0) {
            agent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                    + " Build/" + Build.ID + ")";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
