/*
 * A one-method contract for any object that hands out its view model store.
 */
package unnamed;

/**
 * Has a store of view models that outlives configuration changes.
 */
public interface ModelStoreOwner {
    ViewModelStore getModelStore();
}
