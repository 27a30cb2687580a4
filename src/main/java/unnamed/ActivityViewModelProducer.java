/*
 * Lets one class act as two lazy producers. compute() asks the owner again on every call and
 * returns its model store for kind 0, or its default extras for any other kind.
 */
package unnamed;

/**
 * The producers a view-model holder asks for its activity's parts: kind 0 gives the view-model
 * store, kind 1 the default creation extras.
 */
public final class ActivityViewModelProducer implements LazyValue {
    public final BaseCompatActivity owner;
    public final byte kind;

    public ActivityViewModelProducer(BaseCompatActivity owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object compute() {
        switch (this.kind) {
            case 0:
                return this.owner.getModelStore();
            default:
                return this.owner.getDefaultExtras();
        }
    }
}
