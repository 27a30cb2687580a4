/*
 * Abstract contract for a contextual action mode: subclasses provide its menu, menu inflater,
 * title, subtitle and custom view, and implement finish and invalidate. The two public fields are
 * plain data with no logic of their own here.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBase {
  public Object tag;
  public boolean titleOptional;

  public abstract void finish();

  public abstract MenuAdapterItem getMenu();

  public abstract MenuInflater getMenuInflater();

  public abstract CharSequence getTitle();

  public abstract void setTitle(CharSequence title);

  public abstract void setTitleRes(int resId);

  public abstract CharSequence getSubtitle();

  public abstract void setSubtitle(CharSequence subtitle);

  public abstract void setSubtitleRes(int resId);

  public abstract View getCustomView();

  public abstract void setCustomView(View view);

  public abstract void invalidate();

  public abstract boolean isTitleOptional();

  public abstract void setTitleOptionalHint(boolean titleOptional);

}
