package model;

/**
 * One row of a bottom menu from the server: its text and the action link it opens.
 */
public class PopupItem {
    public String name;
    public String action;
}
