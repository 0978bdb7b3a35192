package com.dalretec.modellib.data.model.sayhello;

/** A greeting (say hello) message that the user has set up. */
public class SetSayHelloInfo {
}
