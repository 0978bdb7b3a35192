package sdk;

/**
 * Settings shared by the third-party SDKs.
 */
public class SdkConfig {

    /** Whether the SDKs log for debugging. */
    public static boolean debugMode;

    public static void setDebugMode(boolean debugMode) {
        SdkConfig.debugMode = debugMode;
    }
}
