/*
 * Describes one view property by tag key, value class, minimum SDK and type code, and writes a new
 * value to a view. When SDK_INT reaches minSdk, the value goes straight to a helper setter. Below
 * it, the value is kept as a view tag and written only when it differs from the stored one,
 * followed by a notification that carries changeFlags.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class ViewTagValue {
    public final byte changeFlags;
    public final int key;
    public final byte minSdk;
    public final Class valueClass;
    public final byte valueType;

    /**
     * changeFlags and minSdk are narrowed to byte, so values above 127 wrap, and minSdk is
     * compared with SDK_INT as a signed byte.
     */
    public ViewTagValue(int key, Class valueClass, int changeFlags, int minSdk, byte valueType) {
        this.valueType = valueType;
        this.key = key;
        this.valueClass = valueClass;
        this.changeFlags = (byte)changeFlags;
        this.minSdk = (byte)minSdk;
    }

    public final void setValueIfChanged(View view, Object value) {
        boolean supported = Build.VERSION.SDK_INT >= this.minSdk;
        byte type;

        // valueType picks the setter: 0 is the primary flag, 1 the title, 2 the description, and
        // any other code the secondary flag. This path makes no comparison and sends no
        // notification.
        if (supported) {
            // 系统版本支持时直接通过 SDK 方法设置属性
            switch(this.valueType) {
                case 0: {
                    ViewPropertiesCompat.setPrimaryFlag(view, (Boolean)value);
                    return;
                }
                case 1: {
                    ViewPropertiesCompat.setTitle(view, (CharSequence)value);
                    return;
                }
                case 2: {
                    ViewCompatHelper.setDescription(view, (CharSequence)value);
                    return;
                }
                default: {
                    ViewPropertiesCompat.setSecondaryFlag(view, (Boolean)value);
                    return;
                }
            }
        } else {
            boolean changed = false;
            Object current;
            // 获取当前值
            if (Build.VERSION.SDK_INT >= this.minSdk) {
                type = this.valueType;
                if (type == 0) {
                    current = ViewPropertiesCompat.getPrimaryFlag(view);
                } else if (type == 1) {
                    current = ViewPropertiesCompat.getTitle(view);
                } else if (type == 2) {
                    current = ViewCompatHelper.getDescription(view);
                } else {
                    current = ViewPropertiesCompat.getSecondaryFlag(view);
                }
            } else {
                // The tag counts only if it is an instance of valueClass; any other tag is treated
                // as null.
                Object tag = view.getTag(this.key);
                if (this.valueClass.isInstance(tag)) {
                    current = tag;
                } else {
                    current = null;
                }
            }

            // Example: a stored null and a new Boolean.FALSE both read as false, so nothing is
            // written; a stored null and a new TRUE differ, so the tag is set.
            type = this.valueType;
            if (type == 0) { // 布尔值变化判断, null 视为 false
                Boolean currentFlag = (Boolean)current;
                Boolean newFlag = (Boolean)value;
                if ((currentFlag != null && currentFlag.booleanValue()) == (newFlag != null && newFlag.booleanValue())) {
                    changed = true;
                }

                changed = !changed;
            } else if (type == 1) { // 文本内容是否相等判断
                changed = TextUtils.equals((CharSequence)current, (CharSequence)value);
                changed = !changed;
            } else if (type == 2) {
                // TextUtils.equals compares content, so two nulls match while an empty string
                // differs from null.
                changed = TextUtils.equals((CharSequence)current, (CharSequence)value);
                changed = !changed;
            } else {
                Boolean currentFlag = (Boolean)current;
                Boolean newFlag = (Boolean)value;
                if ((currentFlag != null && currentFlag.booleanValue()) == (newFlag != null && newFlag.booleanValue())) {
                    changed = true;
                }

                changed = !changed;
            }

            if (changed) { // 值有变化时写入标签并通知
                // The view gets its delegate before the tag changes, and the notification is sent
                // only after the new value is stored.
                CompatViews.ensureDelegate(view);
                view.setTag(this.key, value);
                CompatViews.notifyStateChanged(view, this.changeFlags);
            }
        }

    }
}
