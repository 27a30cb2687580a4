package unnamed;

/**
 * A lazily produced value. hasValue lets a caller check without forcing creation.
 */
public interface ViewModelSource {

    // Whether the value has already been created
    boolean hasValue();

    // Returns the value
    Object getValue();
}
