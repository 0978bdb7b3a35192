/*
 * Holds the wall's pictures as a Realm list, read and replaced through the getter and setter.
 */
package ga;

import io.realm.RealmList;

/** A user's photo wall. */
public class UserPhotos {

    public RealmList<UserPhoto> photos;

    public RealmList<UserPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(RealmList<UserPhoto> photos) {
        this.photos = photos;
    }
}
