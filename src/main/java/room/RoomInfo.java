package room;

/** A club room as the room screens take it in their "data" extra (JSON). */
public class RoomInfo {
    /** The club's team id in IM. */
    public String roomId;
    /** A tip shown as the first message on entering; empty for none. */
    public String welcomeTip;
    /** "1" when the owner's manager tips show. */
    public String managerTips;
    /** The input box's hint and what goes with it. */
    public String inputHint;
    public String inputHintExtra;
}
