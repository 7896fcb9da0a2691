package unnamed;

import com.google.gson.annotations.Expose;

public class Feedback{
    @Expose
    private String email;
    @Expose
    private String feedbackContent;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    @Override
    public String toString() {
        // Yields JSON; both fields carry @Expose, so annotation filtering keeps them.
        return GsonProvider.get().toJson(this);
    }
}
