package timer;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.quyx.dream.R;

/**
 * The wait before another SMS code may be asked for: the button shows the seconds left and is
 * off until the time is up.
 */
public class VerifyCountDownTimer extends CountDownTimer {

    public final Activity activity;
    public final TextView button;

    public VerifyCountDownTimer(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(activity.getString(R.string.code_resend_after, (int) (millisUntilFinished / 1000)));
    }

    /**
     * Also called to stop the wait early: the button takes codes again.
     */
    @Override
    public void onFinish() {
        cancel();
        button.setEnabled(true);
        button.setText(com.jpushlib.R.string.get_vert_code);
    }
}
