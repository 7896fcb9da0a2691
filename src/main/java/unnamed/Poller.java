package unnamed;

/**
 * A way of triggering the polling tasks (executor, job scheduler, alarm); CompositePoller holds them.
 */
public interface Poller {
}
