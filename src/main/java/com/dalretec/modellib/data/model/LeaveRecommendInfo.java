package com.dalretec.modellib.data.model;

/** A user recommended when leaving a call. */
public class LeaveRecommendInfo {
}
