package model;

/** A picture taken out of the own album: its id, address and slot (sort, from 1); type "2" deletes. */
public class DeleteItem {

    public String id;
    public String url;
    public int sort;
    public String type;
}
