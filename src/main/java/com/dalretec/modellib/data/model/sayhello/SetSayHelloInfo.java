package com.dalretec.modellib.data.model.sayhello;

import java.io.Serializable;

/** A greeting (say hello) message that the user has set up. */
public class SetSayHelloInfo implements Serializable {
    public String id;
    /** "text", "audio" or "img" */
    public String type;
    public String content;
    /** the voice clip's or picture's address */
    public String path;
    /** "0" while the server looks at it, "1" passed, "2" refused */
    public String status;
}
