package model;

/** An item of the blog feed. */
public class BlogItem {
}
