package model;

/** The home screen's data from the server. */
public class HomeData {

    /**
     * The mine tab's menus by position: 0 the charge row, 1 the control rows, 2 the banner,
     * 3 the grid.
     */
    public java.util.List<java.util.List<MenuItem>> menuGroups;

    /** A page of a home channel's users. */
    public java.util.List<entity.FriendInfo> list;
    /** The channel's top users, shown in a strip above the list (first page only). */
    public java.util.List<entity.FriendInfo> top;
    public FriendListExtra extra;
}
