package model;

/** A profile label (a hobby or what the user looks for). */
public class UserLabel {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
