package unnamed;

import com.google.gson.annotations.Expose;

public class LoginManager{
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
        return GsonHolder.get().toJson(this);
    }
}
