package rx;

import io.reactivex.Observer;

/**
 * An observer of one answer: onSuccess with it, or onError with what went wrong.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    @Override
    public abstract void onError(Throwable t);
}
