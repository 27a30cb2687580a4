package unnamed;

/**
 * Observer callback that receives a LifecycleOwner and a LifecycleEvent.
 */
public interface ImportCallback extends androidx.lifecycle.LifecycleEventObserver {
   void onResult(androidx.lifecycle.LifecycleOwner drawable, LifecycleEvent lifecycleObserverAdapter);

   /** androidx's event reaches onResult as the package's event of the same ordinal. */
   @Override
   default void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
      onResult(source, LifecycleEvent.values()[event.ordinal()]);
   }
}
