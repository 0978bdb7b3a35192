package model;

/** A user's photo wall, as the server sends it. */
public class SearchResult {
}
