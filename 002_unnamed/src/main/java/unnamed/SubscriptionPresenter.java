/*
 * View model holding one RxJava Disposable; cancelRequest disposes it and clears the field, so
 * repeated calls do nothing.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public class SubscriptionPresenter implements BaseViewModel {

    private Disposable subscription;

    public void cancelRequest() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

}
