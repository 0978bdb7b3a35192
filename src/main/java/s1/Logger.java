package s1;

/**
 * A logger under one tag; built by LogFactory.
 */
public class Logger {
    public final String tag;

    Logger(String tag) {
        this.tag = tag;
    }
}
