/*
 * A network client that also reports whether it has been scheduled as a job.
 */
package unnamed;

public class JobTask extends NetworkClient {

    private boolean scheduled;

    public boolean isScheduled() {
        return scheduled;
    }
}
