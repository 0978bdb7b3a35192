package phone;

/**
 * The device's own phone number, or why it could not be read.
 */
public interface PhoneAuthCallback {
    void onSuccess(String number);

    void onFail(Exception e);
}
