/*
 * Creates view models while ignoring the requested class: type 0 yields a new ViewModelImpl(true)
 * and any other type a new DefaultViewModel, a fresh instance on every call.
 */
package unnamed;

public final class ViewModelFactoryImpl implements ViewModelFactory {
    public final byte type;

    public ViewModelFactoryImpl(byte type) {
        this.type = type;
    }

    @Override
    public final BaseViewModel create(Class modelType) {
        switch (this.type) {
            case 0:
                return new ViewModelImpl(true);
            default:
                return new DefaultViewModel();
        }
    }
}
