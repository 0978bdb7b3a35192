package model;

/** The app configuration that the server sends. */
public class AppConfig {
}
