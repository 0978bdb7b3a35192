package model;

/** A blog post together with its author. */
public class BlogUserRef {
}
