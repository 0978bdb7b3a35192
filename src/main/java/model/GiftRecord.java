package model;

/** A gift that a user has received. */
public class GiftRecord {
}
