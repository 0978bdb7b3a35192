package clubinfo;

/** The black-list state of a user in a club chat room. */
public class BlackListInfo {
}
