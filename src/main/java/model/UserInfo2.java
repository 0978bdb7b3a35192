package model;

/** A user's profile as the server sends it. */
public class UserInfo2 {

    public String userId;

    /** The session token the server gave at login; sent with every call. */
    public String token;

    /** 1 while the profile (gender, avatar, nickname, birthday) is still to be completed. */
    public int status;

    /** 1 when the account may go straight to the main screen. */
    public int code;

    /** 1 man, 2 woman, 0 not chosen yet. */
    public int gender;

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public int getGender() {
        return gender;
    }

    /** Body details; null until the user gave some. */
    public Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        public String height;
        public String weight;

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String job;

        public String getJob() {
            return job;
        }

        /** Labels of what the user looks for ("expects") and likes ("hobby"). */
        public java.util.List<UserLabel> wantList;
        public java.util.List<UserLabel> interestList;

        public java.util.List<UserLabel> getWantList() {
            return wantList;
        }

        public java.util.List<UserLabel> getInterestList() {
            return interestList;
        }
    }

    public String getToken() {
        return token;
    }

    // the own card of the mine tab, and the prices of the price settings

    public String nickname;
    public String avatar;
    public String signature;
    /** 1 shows coins and the wealth level (the paying side), others earnings and charm. */
    public int userType;
    public UserStats stats;
    public Level wealthLevel;
    public Level charmLevel;
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> tags;
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> badges;
    /** Short facts shown in a row under the name (age, height, city ...). */
    public java.util.List<String> infoItems;
    /** Real-person verification: 0 not verified, 1 verified, 2 under review. */
    public int realVerifyStatus;
    /** 1 once the user has paid (recharged). */
    public int payStatus;
    public String videoPrice;
    public String voicePrice;
    public String chatPrice;
    /** "0" while the WeChat number is not verified. */
    public String wechatVerify;
    public String wechatCode;

    /** The badges beside the name on the call screen, and the level's icon there. */
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> iconList;
    public LevelIcon levelInfo;

    public static class LevelIcon {
        public String icon;
        public int level;
    }

    public static class Level {
        public int level;

        public int getLevel() {
            return level;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String city;

    public String getCity() {
        return city;
    }

    public int getUserType() {
        return userType;
    }

    public UserStats getStats() {
        return stats;
    }

    public Level getWealthLevel() {
        return wealthLevel;
    }

    public Level getCharmLevel() {
        return charmLevel;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getTags() {
        return tags;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getBadges() {
        return badges;
    }

    public java.util.List<String> getInfoItems() {
        return infoItems;
    }

    public int getRealVerifyStatus() {
        return realVerifyStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public void setVoicePrice(String voicePrice) {
        this.voicePrice = voicePrice;
    }

    public String getChatPrice() {
        return chatPrice;
    }

    public void setChatPrice(String chatPrice) {
        this.chatPrice = chatPrice;
    }

    public String getWechatVerify() {
        return wechatVerify;
    }

    public String getWechatCode() {
        return wechatCode;
    }

    // the profile screen

    /** The intro video shown at the top of the profile; empty for none. */
    public String videoUrl;
    /** 1 when the logged-in user follows this user. */
    public int isFollow;
    /** 1 online, 2 active, 3 in a call, 4 do not disturb, 5 offline. */
    public int onlineStatus;
    public int age;
    /** 1 when the logged-in user has blocked this user. */
    public int blocked;
    /** "1" contact details set, "0" under review, else not set. */
    public String wechatStatus;
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> flagIcons;
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> certIcons;
    /** The wealth level icon first, then the charm level icon. */
    public java.util.List<ga.LevelInfo> levelIcons;
    public java.util.List<com.dalretec.modellib.data.model.UserTag> userTags;
    public java.util.List<entity.MedalInfo> medals;
    public java.util.List<com.dalretec.modellib.data.model.UserProfile> profiles;
    public ga.UserPhotos photoWall;
    public DynamicInfo dynamicInfo;

    /** The user's latest posts. */
    public static class DynamicInfo {
        public java.util.List<com.dalretec.modellib.data.model.dynamic.DynamicModel> dynamicList;

        public java.util.List<com.dalretec.modellib.data.model.dynamic.DynamicModel> getDynamicList() {
            return dynamicList;
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getAge() {
        return age;
    }

    public int getBlocked() {
        return blocked;
    }

    /** The club rooms' name of the blocked state: 1 blocked. */
    public int getRelation() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public String getWechatStatus() {
        return wechatStatus;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getFlagIcons() {
        return flagIcons;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getCertIcons() {
        return certIcons;
    }

    public java.util.List<ga.LevelInfo> getLevelIcons() {
        return levelIcons;
    }

    public java.util.List<com.dalretec.modellib.data.model.UserTag> getUserTags() {
        return userTags;
    }

    public java.util.List<entity.MedalInfo> getMedals() {
        return medals;
    }

    public java.util.List<com.dalretec.modellib.data.model.UserProfile> getProfiles() {
        return profiles;
    }

    public ga.UserPhotos getPhotoWall() {
        return photoWall;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    // the home tab

    /** 2 while the user should be told of the beauty update before turning calls on. */
    public int beautyTipsState;
    /** Video verification: 0 not verified. */
    public int videoVerifyStatus;
    /** 1 shows the home tab's video verification tip. */
    public int videoVerifyTip;
    /** How the one-column home list draws a user row: 1 with the info line, others without. */
    public int showMode;
    /** The home lists' layout: 1 a two-column grid, others a one-column list. */
    public int layoutType;

    public int getBeautyTipsState() {
        return beautyTipsState;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public int getVideoVerifyTip() {
        return videoVerifyTip;
    }

    public int getShowMode() {
        return showMode;
    }

    public int getLayoutType() {
        return layoutType;
    }

    // the own profile editor

    public String birthday;
    public String constellation;
    /** The cover picture of the intro video. */
    public String videoImageUrl;
    public VerifyInfo verifyInfo;

    /** The verifications the user holds, and where a tap on them leads. */
    public static class VerifyInfo {
        public String actionUrl;
        public java.util.List<VerifyItem> verifyList;

        public String getActionUrl() {
            return actionUrl;
        }

        public java.util.List<VerifyItem> getVerifyList() {
            return verifyList;
        }
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public VerifyInfo getVerifyInfo() {
        return verifyInfo;
    }

    /** "1" once an avatar was uploaded; avatarState 2 while it is under review. */
    public String avatarUploaded;
    public int avatarState;

    public String getAvatarUploaded() {
        return avatarUploaded;
    }

    public int getAvatarState() {
        return avatarState;
    }

    public void setPhotoWall(ga.UserPhotos photoWall) {
        this.photoWall = photoWall;
    }

    public void setRealVerifyStatus(int realVerifyStatus) {
        this.realVerifyStatus = realVerifyStatus;
    }
}
