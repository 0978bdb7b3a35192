package com.dalretec.modellib.data.model;

/** The content of a server-driven error dialog. */
public class ErrorDialogInfo {
}
