package listitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import entity.FriendInfo;
import model.BannerInfo;

/**
 * A row of the home friend list. type picks the row's layout: 0 the image banners, 1 the tall
 * card, 2 and 3 the compact rows, 4 the strip of top users; style is how a user row is drawn.
 */
public class FriendItem implements MultiItemEntity {

    public int type;
    public int style;
    /** A user row's user. */
    public FriendInfo friend;
    /** Type 0: the list's banners. */
    public List<BannerInfo> bannerList;
    /** Type 4: the top users. */
    public List<FriendInfo> topFriends;

    @Override
    public int getItemType() {
        return type;
    }
}
