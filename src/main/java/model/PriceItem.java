package model;

/**
 * A price tier of a call or chat: its price text and the level it needs. Status 2 is the one
 * set, 1 one that may be chosen, 0 one out of reach.
 */
public class PriceItem {

    public String id;
    public String price;
    public String level;
    public int status;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
