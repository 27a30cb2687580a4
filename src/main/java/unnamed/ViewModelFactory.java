/*
 * The three create overloads chain downward. The ClassKey form unwraps the class and calls the
 * extras form. The extras form drops the extras and calls the single-class form, which throws
 * unless it is overridden. A factory must therefore override at least one level, or every call
 * ends in UnsupportedOperationException.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Makes view models for a ViewModelProvider. A factory overrides the form it supports; the others
 * fall through to it.
 */
public interface ViewModelFactory {
    default ViewModel create(Class modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` enabled `ViewModelProvider.Factory.create(Class, CreationExtras)`.");
    }

    default ViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }

    default ViewModel create(ClassKey modelClass, CreationExtras extras) {
        return create(modelClass.getType(), extras);
    }
}
