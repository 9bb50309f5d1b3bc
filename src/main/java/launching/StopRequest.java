package launching;

/** A request to stop work through a launcher. */
public final class StopRequest {

    /**
     * Final: the request always goes through the launcher it was built with.
     */
    public final WorkLauncher launcher;

    public StopRequest(final WorkLauncher launcher) {
        this.launcher = launcher;
    }
}
