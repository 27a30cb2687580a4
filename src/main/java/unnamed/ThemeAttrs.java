/*
 * Static int arrays of attribute resource ids: a base set with two entries and a view set with
 * seven.
 */
package unnamed;

public abstract class ThemeAttrs {
	public static final int[] baseAttrs;
	public static final int[] viewAttrs;

	static {
		baseAttrs = new int[]{2130903743, 2130904212};
		viewAttrs = new int[]{16842931, 2130903758, 2130903759, 2130903760, 2130903809, 2130903819, 2130903820};
	}
}
