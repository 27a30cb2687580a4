/*
 * Implementations may return themselves from d(), as q50 does, so registering and cancelling share
 * one object.
 */
package unnamed;

/**
 * Something that can be cancelled: d() gives where cancel callbacks are registered, a() registers
 * one, cancel() cancels and runs them.
 */
public interface io {
    io d();

    void a(CancelCallback callback);

    void cancel();
}
