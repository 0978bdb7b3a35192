package s1;

/**
 * Builder of a Logger: LogFactory.create(tag).withDefaults().build().
 */
public class LogFactory {
    private final String tag;

    private LogFactory(String tag) {
        this.tag = tag;
    }

    public static LogFactory create(String tag) {
        return new LogFactory(tag);
    }

    /**
     * The app's default logger settings; the tag is all a logger has.
     */
    public LogFactory withDefaults() {
        return this;
    }

    public Logger build() {
        return new Logger(tag);
    }
}
