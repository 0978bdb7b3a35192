package model;

/** The user's coins and earnings. */
public class CoinInfo {
}
