// Stand-in for the QQ open SDK's token holder (QQToken), which no registry serves.
package qqauth;

/**
 * The signed-in QQ user's access token and openid, which the user-info requests send.
 */
public class QQSession {
    public final String appId;
    public String accessToken;
    public String openId;
    /** When the token runs out, in ms since the epoch. */
    public long expiresAt;

    public QQSession(String appId) {
        this.appId = appId;
    }
}
