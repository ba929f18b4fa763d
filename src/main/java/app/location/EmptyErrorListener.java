package app.location;

/**
 * Request errors are dropped with no logging and no change to the screen.
 */
public final class EmptyErrorListener implements p1.o_2.a_2 {

    @Override
    public final void a(p1.s error) {
    }
}
