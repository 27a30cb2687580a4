package unnamed;

/**
 * Observer callback that receives a Disposable and a LifecycleEvent.
 */
public interface ImportCallback extends EventObserver {
   void onResult(Disposable drawable, LifecycleEvent lifecycleObserverAdapter);
}
