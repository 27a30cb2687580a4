/*
 * Insets builder whose setBaseInsets ignores its argument and whose apply only delegates to
 * InsetsBuilderBase.
 */
package unnamed;

public class InsetsAnimationCallback2 extends InsetsBuilderBase {
    public InsetsAnimationCallback2() {
    }

    public InsetsAnimationCallback2(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        windowInsetsCompat.a.q();
    }

    @Override
    public void setBaseInsets(WindowInsetsCompat windowInsetsCompat) {
    }

    @Override
    public void apply(int i, InsetsCompat insetsCompat) {
        super.apply(i, insetsCompat);
    }
}
