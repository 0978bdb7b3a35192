package tab;

/** One tab of the club invite screen: the list type (2 follows, 3 fans) and its title. */
public class InviteTab {
    public int type;
    public String title;

    public InviteTab(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
