/*
 * Receives one MenuAdapterItem per event through onEvent.
 */
package unnamed;

public interface EventListener {
    void onEvent(MenuAdapterItem menuAdapterItem);
}
