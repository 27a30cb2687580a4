package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ProviderFactory implements ViewModelFactory {
    @Override
    public ViewModel create(ClassKey modelClass, CreationExtras extras) {
        // The class and extras are ignored, and each call returns a new HandlesViewModel.
        return new HandlesViewModel();
    }
}
