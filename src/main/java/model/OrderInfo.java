package model;

/** An order: a payment for a call or a service. */
public class OrderInfo {

    // a VIP order: made unpaid (status 0); the server marks it paid (1) when the payment comes
    public String orderNo;
    public String goodsId;
    public String price;
    public int status;
    /** A coin order: the coins it brings. */
    public int coins;
}
