package model;

/** A gift that a user has received. */
public class GiftRecord {

    /** The gift's picture. */
    public String icon;
    public String name;
    /** How many of this gift the user has received. */
    public int count;
}
