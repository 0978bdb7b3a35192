package model;

import java.util.List;

/** The users offered for greeting and the texts to greet them with. */
public class ChatUserInfo {
    public List<GreetItem> items;
    public List<String> contents;
}
