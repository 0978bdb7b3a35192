package model;

/** A settings entry from the server. */
public class SettingItem {
}
