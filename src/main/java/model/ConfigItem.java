package model;

/** One configuration entry from the server. */
public class ConfigItem {
}
