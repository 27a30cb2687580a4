package unnamed;

/**
 * A one-shot UI effect that the view model posts on its event channel and UiEffectHandler carries
 * out (open a settings screen, request a permission, launch a picker, show a message or dialog).
 */
public interface IndexKeyType {
}
