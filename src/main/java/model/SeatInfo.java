package model;

/** A seat of a live room. */
public class SeatInfo {
}
