package model;

/** The server's answer to a connect request. */
public class ConnectResult {
}
