package callback;

import com.dalretec.modellib.net.ApiErrors;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the answer of an API call: its data, or the text of what went wrong.
 */
public abstract class ResultCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiErrors.getMessage(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * May be left out when only failures matter.
     */
    public void onSuccess(T data) {
    }

    public abstract void onError(String msg);
}
