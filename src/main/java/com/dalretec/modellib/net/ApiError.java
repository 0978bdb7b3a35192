package com.dalretec.modellib.net;

/** An error answer of the app server. */
public class ApiError {
}
