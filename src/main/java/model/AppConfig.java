package model;

/** The app configuration that the server sends. */
public class AppConfig {

    /** The site's filing (备案) number and its page; absent when the server sends none. */
    public BeianInfo beianInfo;

    public BeianInfo getBeianInfo() {
        return beianInfo;
    }

    /** The beauty feature's switch; null when the server sends none. */
    public BeautyConfig beautyConfig;

    public BeautyConfig getBeautyConfig() {
        return beautyConfig;
    }

    /** The icons the app looks up by key (manager.IconRepository). */
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> icons;

    /** Settings of the user screens; null when the server sends none. */
    public UserConfig userConfig;

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public static class UserConfig {
        /** 1 shows the level icon on profiles. */
        public int showLevel;

        public int getShowLevel() {
            return showLevel;
        }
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

    // the home tab

    /** The channels of the home tab, in tab order. */
    public java.util.List<ChannelTab> channels;
    public VerifyInfo verifyInfo;
    /** The live room the live entry opens, shown when liveEntry is "1". */
    public String liveId;
    public String liveEntry;
    public InitConfig initConfig;
    public Settings settings;

    public java.util.List<ChannelTab> getChannels() {
        return channels;
    }

    public VerifyInfo getVerifyInfo() {
        return verifyInfo;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveEntry() {
        return liveEntry;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class VerifyInfo {
        /** "1" once the user is verified. */
        public String status;

        public String getStatus() {
            return status;
        }
    }

    public static class InitConfig {
        /** The menu slots of the home header. */
        public com.dalretec.modellib.data.model.InitConfig_SearchTopMenu searchTopMenu;

        public com.dalretec.modellib.data.model.InitConfig_SearchTopMenu getSearchTopMenu() {
            return searchTopMenu;
        }

        /** The snapshot schedule of fast calls. */
        public com.dalretec.modellib.data.model.InitConfig_Screenshot screenshot;

        public com.dalretec.modellib.data.model.InitConfig_Screenshot getScreenshot() {
            return screenshot;
        }
    }

    public SwitchInfo switchInfo;

    public SwitchInfo getSwitchInfo() {
        return switchInfo;
    }

    public static class SwitchInfo {
        /** 1 to show a user's first label too. */
        public int labelShowType;

        public int getLabelShowType() {
            return labelShowType;
        }
    }

    public static class Settings {
        /** Greetings a user may send a day. */
        public int greetLimit;

        public int getGreetLimit() {
            return greetLimit;
        }
    }
}
