/*
 * Listener contract for a full reset and for a value changed at a position.
 */
package unnamed;

public interface Callback {
    void onReset();

    void onUpdate(int position, Object value);
}
