// Stand-in for Realm's RealmList: the list type of Realm models, here a plain in-memory list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
