package player;

/** Listens to components on behalf of a player. */
public final class ComponentListener {

    /**
     * Final: events always reach the analytics of this one player.
     */
    public final PlayerCore player;

    public ComponentListener(final PlayerCore player) {
        this.player = player;
    }
}
