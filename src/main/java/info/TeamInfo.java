package info;

/** A group (team) with its details, as the server sends it. */
public class TeamInfo {
}
