package clubdata;

/** A row of a group's member list. */
public class GroupInfo {
}
