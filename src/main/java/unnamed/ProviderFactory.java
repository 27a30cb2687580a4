package unnamed;

public final class ProviderFactory implements ViewModelFactory {
    @Override
    public StateModel create(ClassKey modelClass, ExtrasBundle extras) {
        // The class and extras are ignored, and each call returns a new DefaultViewModel.
        return new DefaultViewModel();
    }
}
