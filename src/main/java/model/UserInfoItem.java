package model;

/** A "name: value" row of a user's data; copyable "1" offers to copy the value. */
public class UserInfoItem {

    public String name;
    public String value;
    public String copyable;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getCopyable() {
        return copyable;
    }
}
