/*
 * Sets per-type insets on the inherited platform builder, mapping the int type code and converting
 * InsetsCompat to platform Insets.
 */
package unnamed;

public class TypedInsetsBuilder extends PlatformInsetsBuilder {

    @Override
    public void apply(int i, InsetsCompat insetsCompat) {

        InsetsApi30Helper.setBuilderInsets(platformBuilder, InsetsTypeMapper.toPlatformType(i), insetsCompat.toInsets());
    }

    public TypedInsetsBuilder(ff0 windowInsets) {
        super(windowInsets);
    }

    public TypedInsetsBuilder() {
    }
}
