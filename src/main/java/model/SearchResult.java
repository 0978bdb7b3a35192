package model;

/** A user's photo wall, as the server sends it. */
public class SearchResult {

    public java.util.List<PhotoInfo> photos;
}
