package chat;

/**
 * Whether the chat may start: off until the user agreed to the privacy terms.
 */
public class ChatSdk {

    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        ChatSdk.enabled = enabled;
    }
}
