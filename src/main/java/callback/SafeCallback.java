package callback;

import com.dalretec.modellib.net.ApiErrors;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives the items of an API stream; each method may be left out.
 */
public class SafeCallback<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T data) {
        onSafeNext(data);
    }

    public void onSafeNext(T data) {
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiErrors.getMessage(e));
    }

    public void onError(String msg) {
    }

    @Override
    public void onComplete() {
    }
}
