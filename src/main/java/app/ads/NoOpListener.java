package app.ads;

/**
 * Stateless listener that ignores the status it gets, so one shared instance is enough.
 */
public final class NoOpListener implements d.j.b.a.a.y.c {
    public static final NoOpListener instance = new NoOpListener();

    @Override
    public final void a(d.j.b.a.a.y.b status) {
    }
}
