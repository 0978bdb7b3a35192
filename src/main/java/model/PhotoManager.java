package model;

/** The logged-in user's photo wall as last loaded. */
public class PhotoManager {

    public final ga.UserPhotos photoWall;

    public PhotoManager(ga.UserPhotos photoWall) {
        this.photoWall = photoWall;
    }
}
