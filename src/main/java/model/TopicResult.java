package model;

import java.util.List;

/** The topics screen: topics with recent posts, and those the user posted under. */
public class TopicResult {

    public List<TopicItem> recent;
    public List<TopicItem> history;
}
