/*
 * Wraps a platform LocaleList, built from comma-separated language tags, and takes equality, hash
 * and text from the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleListImpl impl;

    static {
        LocaleList emptyLocaleList = new LocaleList(new Locale[0]);
        EMPTY = new LocaleListCompat(new LocaleListImpl(emptyLocaleList));
    }

    public LocaleListCompat(LocaleListImpl localeListImpl) {
        this.impl = localeListImpl;
    }

    public static LocaleListCompat forLanguageTags(String str) {
        // Null or empty input returns the single shared EMPTY instance.
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // Limit -1 keeps trailing empty pieces, so "en," gives ["en", ""], and each piece becomes
        // a Locale without trimming.
        String[] split = str.split(",", -1);
        Locale[] localeArr = new Locale[split.length];
        int i = 0;
        while (i < localeArr.length) {
            localeArr[i] = Locale.forLanguageTag(split[i]);
            i++;
        }
        // The LocaleList constructor rejects repeated locales, so "en,en" throws
        // IllegalArgumentException.
        LocaleList localeList = new LocaleList(localeArr);
        return new LocaleListCompat(new LocaleListImpl(localeList));
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListCompat) && this.impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.list.toString();
    }
}
