/*
 * Sends the feedback text and contact to the feedback API on an io thread, then shows a toast with
 * the outcome on the main thread.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter implements BaseViewModel {
    private Disposable disposable;

    public void submitFeedback(String content, String contact) {
        Feedback feedback = new Feedback();
        feedback.setEmail(contact);
        feedback.setFeedbackContent(content);

        // A non-null disposable marks a request in flight, so a second submit before the first one
        // ends is ignored. Both callbacks clear the disposable so the next submit can go through.
        if (disposable == null) {
            disposable = ServiceFactory.createService(FeedbackApi.class)
                    .feedback(content, contact)
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFeedbackSuccess, this::onFeedbackFailure);
        }
    }

    private void onFeedbackSuccess(ApiResponse result) throws Exception {
        Toaster.showText("意见反馈已提交");
        disposable = null;
    }

    private void onFeedbackFailure(Throwable e) throws Exception {
        Toaster.showText("意见反馈失败");
        disposable = null;
    }
}
