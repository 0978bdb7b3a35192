// Stand-in for Jiguang JVerification's VerifyListener, which no registry serves.
package cn.jiguang.verifysdk.api;

/**
 * The answer of a one-tap login: code 6000 with the token as content, 6002 when the user
 * cancelled, other codes when it failed.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
