package com.dalretec.modellib.data.model.msg;

/** The card of a club invitation in a chat: what it says and where a tap leads. */
public class ClubInviteData {

    public String title;
    public String subTitle;
    public String headUrl;
    public String target;
}
