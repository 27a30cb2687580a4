/*
 * Concrete PopupBehaviorBase that adds nothing, so all inherited behavior applies.
 */
package unnamed;

public final class DefaultPopupBehavior extends PopupBehaviorBase {
}
