// Stand-in for the support library's media session, under its shipped name: it only records its release.
package android.support.v4.media.session;

/** Stand-in media session that records whether it was released. */
public final class q_2 {

    public boolean released;

    public void i() {
        this.released = true;
    }
}
