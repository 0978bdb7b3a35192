package listener;

/**
 * Switches the phone login screen between its forms: 1 the code form, 2 the password form.
 */
public interface LoginTypeListener {
    void onLoginTypeChange(int type);
}
