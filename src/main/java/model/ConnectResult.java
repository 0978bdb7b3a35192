package model;

/** The server's answer to a connect request; status "1" when it went through. */
public class ConnectResult {
    public String status;
}
