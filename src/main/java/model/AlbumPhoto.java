package model;

/** A picture put into a slot of the own album (position counts from 1); status "0" for review. */
public class AlbumPhoto {

    public String url;
    public int position;
    public String status;
}
