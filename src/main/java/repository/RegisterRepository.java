package repository;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import data.UserManager;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import model.RegisterResult;

/**
 * Sign-up with a phone, the SMS code sent to it and a password; the new account is logged in.
 */
public class RegisterRepository {

    public static Observable<RegisterResult> register(String phone, String code, String password, String loginToken) {
        return ApiGenerator.<RegisterResult>post(ApiEndpoints.registerUrl, RegisterResult.class,
                "phone", phone, "code", code, "password", password, "login_token", loginToken)
                .doOnNext(new Consumer<RegisterResult>() {
                    @Override
                    public void accept(RegisterResult result) throws Exception {
                        UserManager.saveUser(result);
                    }
                });
    }
}
