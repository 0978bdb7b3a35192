package model;

/** A banner of a list: a web page or images. */
public class BannerInfo {
}
