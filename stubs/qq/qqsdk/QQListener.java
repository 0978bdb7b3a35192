// Stand-in for the QQ open SDK's result listener (IUiListener), which no registry serves; the
// members the app calls, under the names the app uses.
package qqsdk;

public interface QQListener {
    /** The answer: a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
