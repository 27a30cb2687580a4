/*
 * Item mapper that adds its held LinearLayout to the LinearLayout passed to map and returns
 * ProfileOpCodes.typeTen; every code value behaves the same way.
 */
package unnamed;

import android.widget.LinearLayout;

public final class AddViewAction implements ItemMapper {

	public final byte code;
	public final LinearLayout view;

	public AddViewAction(LinearLayout view, byte code) {
		this.code = code;
		this.view = view;
	}

    @Override
    public final Object map(Object viewGroup) {
		switch (code) {
			case 0: {
				((LinearLayout) viewGroup).addView(view);
				return ProfileOpCodes.typeTen;
			}

			default: {
				((LinearLayout) viewGroup).addView(view);
				return ProfileOpCodes.typeTen;
			}
		}
	}
}
