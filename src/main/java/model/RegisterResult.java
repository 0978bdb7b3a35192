package model;

/** The server's answer to a sign-up: the new account, logged in. */
public class RegisterResult extends UserInfo2 {

    public String phone;

    public String getPhone() {
        return phone;
    }
}
