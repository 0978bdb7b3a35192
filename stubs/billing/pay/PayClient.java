// Stand-in for the payment service (WeChat Pay, Alipay ...) the app hands an order to: it takes no
// money and answers every payment unpaid. An order becomes paid only on the server stand-in, by a
// test's own call (appserver.MineEndpoints.pay).
package pay;

import android.app.Activity;

public class PayClient {

    public interface PayCallback {
        void onPayResult(boolean paid);
    }

    public static void pay(Activity activity, String orderNo, PayCallback callback) {
        callback.onPayResult(false);
    }
}
