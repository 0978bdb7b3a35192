package entity;

/** A user card of the home lists. */
public class FriendInfo {

    @io.realm.annotations.PrimaryKey
    public String userId;
    public String nickname;
    public String avatar;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /** A line under the name in the club invite list. */
    public String desc;

    public String getDesc() {
        return desc;
    }

    // the home lists' cards

    /** An action link the card opens instead of the profile; empty for none. */
    public String target;
    /** "1" once the viewer has greeted the user, "0" before. */
    public String greetState;
    public String city;
    /** A line under the name in the compact rows (city, distance ...). */
    public String subtitle;
    /** The third line of a style-3 row. */
    public String info;
    public int age;
    /** 1 man, 2 woman. */
    public int gender;
    public String signature;
    /** Not null while the user is live. */
    public String living;
    public String prize;
    /** The clip shown in place of the avatar; empty for none. */
    public String videoUrl;
    /** Keys of the user's tag icons (manager.IconRepository). */
    public java.util.List<String> tagIds;
    /** The icons after the name (online state first). */
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> icons;
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> tags;
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> nameTags;
    public java.util.List<com.dalretec.modellib.data.model.UserTag> userTags;

    public String getTarget() {
        return target;
    }

    public String getGreetState() {
        return greetState;
    }

    public void setGreetState(String greetState) {
        this.greetState = greetState;
    }

    public String getCity() {
        return city;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getInfo() {
        return info;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public String getLiving() {
        return living;
    }

    public String getPrize() {
        return prize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public java.util.List<String> getTagIds() {
        return tagIds;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getIcons() {
        return icons;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getTags() {
        return tags;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getNameTags() {
        return nameTags;
    }

    public java.util.List<com.dalretec.modellib.data.model.UserTag> getUserTags() {
        return userTags;
    }

    // shown by the profile before its full data arrives

    public String videoPrice;
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> flagIcons;
    public java.util.List<com.dalretec.modellib.data.model.IconInfo> certIcons;

    public String getVideoPrice() {
        return videoPrice;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getFlagIcons() {
        return flagIcons;
    }

    public java.util.List<com.dalretec.modellib.data.model.IconInfo> getCertIcons() {
        return certIcons;
    }
}
