package com.dalretec.modellib.data.model;

/** The info needed to join a call's room. */
public class JoinInfo {
}
