package ga;

/**
 * The answer to a request for a user's contact details: a message to retry on, or a code with the
 * error to show (10000 a toast, 10002 a tip, 10003 an error dialog).
 */
public class ResultInfo {

    public String message;
    public String code;
    public ErrorInfo errorInfo;

    /** What a tip or error dialog shows. */
    public static class ErrorInfo {
        public String title;
        public String message;
    }
}
