package model;

/** A topic, also offered as the label of a new post. */
public class TopicItem {

    public String id;
    public String name;
    /** The chip's look: 1 to 3 for topics, 4 for the "more" cell. */
    public int type;
    /** Local only: the label chosen for a new post. */
    public boolean selected;
}
