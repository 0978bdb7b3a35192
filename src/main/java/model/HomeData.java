package model;

/** The home screen's data from the server. */
public class HomeData {
}
