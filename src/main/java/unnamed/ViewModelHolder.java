/*
 * Acts as either a lazy ViewModel source or a keyed value map with observers, depending on the
 * constructor used. The four-argument constructor stores a class key and producers. getValue then
 * builds a ViewModelProvider from the owner's store, the factory and the default extras, and
 * fetches the model under a class-name key. It caches the result, which hasValue then reports. The
 * map constructor copies the initial values and creates the observer maps that setValue notifies
 * after each write.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewModelHolder implements ViewModelSource {
    /**
     * Field types differ by constructor: a LinkedHashMap in the map forms, a ClassKey in the
     * four-argument form, so every cast below depends on how the instance was built.
     */
    public final Object viewModelStore;
    public Object value;
    public Object observers;
    public Object pending;
    public Object cachedViewModel;

    public ViewModelHolder() {
        // Only this map is set; value, observers, pending and cachedViewModel stay null.
        this.viewModelStore = new LinkedHashMap();
    }

    public ViewModelHolder(ClassKey element, ActivityViewModelProducer elementFactory, TaskRunner reg, ActivityViewModelProducer w) {
        this.viewModelStore = element;
        this.value = elementFactory;
        this.observers = reg;
        this.pending = w;
    }

    public ViewModelHolder(Map initialValues) {
        initialValues.getClass();
        // The copy means later changes to the caller's map do not reach this holder.
        this.viewModelStore = new LinkedHashMap(initialValues);
        this.value = new LinkedHashMap();
        this.observers = new LinkedHashMap();
        this.pending = new LinkedHashMap();
        this.cachedViewModel = new HolderCallback(this, (byte) 1);
    }

    @Override // unnamed.ViewModelSource
    public boolean hasValue() {
        ViewModel viewModel = (ViewModel) this.cachedViewModel;
        return viewModel != null;
    }

    /**
     * The String parameter is the map key and the Object is the stored value. A null key fails at
     * getClass before anything is written.
     */
    public void setValue(Object key, String value) {
        ClosedSentinel nullState = UiHelper.nullState;
        value.getClass();
        ((LinkedHashMap) this.viewModelStore).put(value, key);
        ObservableState w = (ObservableState) ((LinkedHashMap) this.observers).get(value);
        if (w != null) {
            // A null value is stored as null but reported to observers as nullState.
            Object finalValue = (key == null) ? nullState : key;
            w.update(null, finalValue);
        }
        // The pending map is notified the same way, after the observers map.
        ObservableState w2 = (ObservableState) ((LinkedHashMap) this.pending).get(value);
        if (w2 != null) {
            Object finalValue = (key == null) ? nullState : key;
            w2.update(null, finalValue);
        }
    }

    @Override // unnamed.ViewModelSource
    public Object getValue() {
        ViewModel viewModel = (ViewModel) this.cachedViewModel;
        // Only a successful fetch is cached. A null class name logs an error and returns null
        // without caching, so the next call tries again.
        if (viewModel == null) {
            ViewModelStore viewModelStore = ((ActivityViewModelProducer) this.value).owner.getModelStore();
            ViewModelFactory factory = (ViewModelFactory) ((TaskRunner) this.observers).compute();

            CreationExtras creationExtras;
            creationExtras = ((ActivityViewModelProducer) this.pending).owner.getDefaultExtras();
            ViewModelProvider lyricsImport = new ViewModelProvider(viewModelStore, factory, creationExtras);
            ClassKey elements = (ClassKey) this.viewModelStore;
            String className;
            className = UiHelper.getClassName(elements);
            if (className != null) {
                // Joining the default-key prefix with the class name makes every holder for the
                // same class reach the same instance in that store.
                return this.cachedViewModel = lyricsImport.get(elements, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
            }
            ErrorLog.error("Local and anonymous classes can not be ViewModels");
            return null;
        }
        return viewModel;
    }
}
