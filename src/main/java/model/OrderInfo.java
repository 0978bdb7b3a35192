package model;

/** An order: a payment for a call or a service. */
public class OrderInfo {
}
