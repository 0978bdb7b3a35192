package model;

/** The app configuration that the server sends. */
public class AppConfig {

    /** The site's filing (备案) number and its page; absent when the server sends none. */
    public BeianInfo beianInfo;

    public BeianInfo getBeianInfo() {
        return beianInfo;
    }

    public static class BeianInfo {
        public String beianNumber;
        public String beianUrl;

        public String getBeianNumber() {
            return beianNumber;
        }

        public String getBeianUrl() {
            return beianUrl;
        }
    }
}
