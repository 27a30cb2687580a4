/*
 * Turns text time expressions into milliseconds and offers small helpers for SAX attributes,
 * element names and whitespace. parseTimeExpression tries four formats in a fixed order: seconds
 * with an "s" suffix, hours:minutes:seconds, minutes:seconds, and then plain seconds. The first
 * pattern that matches decides the result. The parts go through parseFractionMillis and toMillis.
 * Arithmetic uses multiplyOrNull and addOrNull, so an overflow gives null instead of an exception,
 * and every failure path returns null.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Set;

import org.xml.sax.Attributes;

public abstract class TimecodeParser {
    /**
     * Matches the start of a DOCTYPE or ENTITY markup declaration, with optional whitespace after
     * "<!".
     */
    public static final TextPattern doctypePattern = new TextPattern(0, "<!\\s*(?:DOCTYPE|ENTITY)\\b");
    /**
     * Hours take any number of digits, while minutes and seconds take one or two and the fraction
     * one to three. The check that minutes and seconds stay below 60 happens in
     * parseTimeExpression, not here.
     */
    public static final TextPattern hmsTimePattern = new TextPattern("^(\\d+):(\\d{1,2}):(\\d{1,2})(?:\\.(\\d{1,3}))?$");
    public static final TextPattern msTimePattern = new TextPattern("^(\\d{1,2}):(\\d{1,2})(?:\\.(\\d{1,3}))?$");
    public static final TextPattern secondsFractionPattern = new TextPattern("^(\\d+)(?:\\.(\\d{1,3}))?$");
    /**
     * Unlike the clock patterns, the decimal part here has no length limit, for example "1.2345s".
     * Rounding to whole milliseconds happens in parseTimeExpression.
     */
    public static final TextPattern suffixSecondsPattern = new TextPattern(0, "^(\\d+(?:\\.\\d+)?)s$");
    public static final TextPattern whitespacePattern = new TextPattern("\\s+");
    public static final Set textElementNames = Iterables.setOf(new String[]{"text", "textcontainer", "delimiter"});

    /**
     * Math.addExact throws ArithmeticException on overflow, which is mapped to null. For example,
     * Long.MAX_VALUE plus 1 gives null, so callers can chain checked steps and stop at the first
     * null.
     */
    public static final Long addOrNull(long first, long second) {
        Object result;
        try {
            result = Math.addExact(first, second);
        } catch (Throwable e) {
            result = new ErrorResult(e);
        }
        return (Long) (result instanceof ErrorResult ? null : result);
    }

    /**
     * Compares names case-insensitively and returns the value of the first match, or null if none
     * matches. When the local name is null or blank, the name is taken as the qName text after the
     * last colon, so qName "tt:begin" matches a lookup for "BEGIN".
     */
    public static final String getAttributeValue(Attributes attributes, String name) {
        int length = attributes.getLength();
        for (int i = 0; i < length; i++) {
            String localName = attributes.getLocalName(i);
            String attrName = null;
            String local = localName;
            if (TextUtils2.isNullOrBlank(local)) {
                local = null;
            }
            if (local == null) {
                String qName = attributes.getQName(i);
                String prefixedName = qName;
                attrName = TextUtils2.substringAfterLast(prefixedName, ':');
            } else {
                attrName = local;
            }
            if (attrName.equalsIgnoreCase(name)) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    /**
     * Same null-on-overflow contract as addOrNull, using Math.multiplyExact.
     */
    public static final Long multiplyOrNull(long first, long second) {
        Object result;
        try {
            result = Math.multiplyExact(first, second);
        } catch (Throwable e) {
            result = new ErrorResult(e);
        }
        return (Long) (result instanceof ErrorResult ? null : result);
    }

    /**
     * Adds hours×3600000, minutes×60000, seconds×1000 and the fraction in milliseconds, and
     * returns null as soon as a checked multiply or add overflows. Example: 1:02:03.5 gives
     * 3600000 + 120000 + 3000 + 500 = 3723500.
     */
    public static final Long toMillis(long hours, long minutes, long seconds, long fractionMillis) {
        Long hoursMillis = multiplyOrNull(hours, 3600000L);
        if (hoursMillis == null) {
            return null;
        }
        long hoursValue = hoursMillis.longValue();
        Long minutesMillis = multiplyOrNull(minutes, 60000L);
        if (minutesMillis == null) {
            return null;
        }
        Long sum = addOrNull(hoursValue, minutesMillis.longValue());
        if (sum == null) {
            return null;
        }
        Long sumWithSeconds = addOrNull(sum.longValue(), seconds * 1000);
        if (sumWithSeconds == null) {
            return null;
        }
        return addOrNull(sumWithSeconds.longValue(), fractionMillis);
    }

    /**
     * The digits are treated as a decimal fraction of a second, so "5" means 500 ms and "05" means
     * 50 ms. An empty string gives 0 and more than three digits gives null.
     */
    public static final Long parseFractionMillis(String fraction) {
        if (fraction.length() == 0) {
            return 0L;
        }
        if (fraction.length() > 3) {
            return null;
        }
        CharSequence digits;
        // Exactly three digits are already in milliseconds and are used unchanged.
        if (fraction.length() >= 3) {
            digits = fraction.subSequence(0, fraction.length());
        } else {
            // right-pad with zeros so the fraction always has three digits
            StringBuilder builder = new StringBuilder(3);
            builder.append((CharSequence) fraction);
            for (int i = fraction.length(); i < 3; i++) {
                builder.append('0');
            }
            digits = builder;
        }
        return TextUtils2.parseLong(digits.toString());
    }

    /**
     * Replaces each run of whitespace with one space and then trims the ends, so "  a \n b "
     * becomes "a b".
     */
    public static final String collapseSpaces(CharSequence text) {
        return TextUtils2.trim(whitespacePattern.replaceAll(text.toString(), " ")).toString();
    }

    /**
     * Returns the local name in lower case when it is non-blank. Otherwise it uses the qualified
     * name's text after the last colon, with null treated as "". Locale.ROOT keeps the lowercasing
     * independent of the default locale, avoiding cases such as Turkish dotless i.
     */
    public static final String lowerLocalName(String localName, String qualifiedName) {
        String lowerCase = (localName == null || (localName = (TextUtils2.isNullOrBlank(localName) ? null : localName)) == null) ? null : localName.toLowerCase(Locale.ROOT);
        return lowerCase == null ? TextUtils2.substringAfterLast(qualifiedName == null ? "" : qualifiedName, ':').toLowerCase(Locale.ROOT) : lowerCase;
    }

    /**
     * Parses a clock time or a seconds value into milliseconds, or returns null when the
     * input is malformed or out of range.
     */
    public static final Long parseTimeExpression(String input) {
        // Surrounding whitespace is ignored, and input that is empty after trimming gives null.
        String trimmed = TextUtils2.trim(input).toString();
        if (trimmed.length() == 0) {
            return null;
        }
        RegexMatchResult suffixMatch = suffixSecondsPattern.match(trimmed);
        if (suffixMatch != null) {
            Object result;
            try {
                // movePointRight(3) turns seconds into milliseconds, and HALF_UP rounds to a whole
                // millisecond, so "1.2345s" gives 1234.5 and then 1235. longValueExact throws when
                // the value does not fit in a long, which ends up as null.
                result = new BigDecimal((String) ((MatchGroupList) suffixMatch.groups()).get(1)).movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValueExact();
            } catch (Throwable e) {
                result = new ErrorResult(e);
            }
            if (result instanceof ErrorResult) {
                result = null;
            }
            Long millis = (Long) result;
            if (millis == null || millis.longValue() < 0) {
                return null;
            }
            return millis;
        }
        // Hours have no upper bound, but minutes or seconds of 60 or more reject the whole
        // expression, so "1:60:00" gives null.
        RegexMatchResult hmsMatch = hmsTimePattern.match(trimmed);
        if (hmsMatch != null) {
            Long hours = TextUtils2.parseLong((String) ((MatchGroupList) hmsMatch.groups()).get(1));
            if (hours == null) {
                return null;
            }
            long hoursValue = hours.longValue();
            Long minutes = TextUtils2.parseLong((String) ((MatchGroupList) hmsMatch.groups()).get(2));
            if (minutes == null || minutes.longValue() >= 60) {
                return null;
            }
            long minutesValue = minutes.longValue();
            Long seconds = TextUtils2.parseLong((String) ((MatchGroupList) hmsMatch.groups()).get(3));
            if (seconds == null || seconds.longValue() >= 60) {
                return null;
            }
            long secondsValue = seconds.longValue();
            Long fractionMillis = parseFractionMillis((String) ((MatchGroupList) hmsMatch.groups()).get(4));
            // A null fraction means the digits were not accepted, so the whole time is rejected
            // rather than read as zero.
            if (fractionMillis != null) {
                return toMillis(hoursValue, minutesValue, secondsValue, fractionMillis.longValue());
            }
            return null;
        }
        // Without an hours field, minutes are still capped below 60, so "75:00" gives null while
        // "1:15:00" parses.
        RegexMatchResult msMatch = msTimePattern.match(trimmed);
        if (msMatch != null) {
            Long minutes = TextUtils2.parseLong((String) ((MatchGroupList) msMatch.groups()).get(1));
            if (minutes == null || minutes.longValue() >= 60) {
                return null;
            }
            long minutesValue = minutes.longValue();
            Long seconds = TextUtils2.parseLong((String) ((MatchGroupList) msMatch.groups()).get(2));
            if (seconds == null || seconds.longValue() >= 60) {
                return null;
            }
            long secondsValue = seconds.longValue();
            Long fractionMillis = parseFractionMillis((String) ((MatchGroupList) msMatch.groups()).get(3));
            if (fractionMillis != null) {
                return toMillis(0L, minutesValue, secondsValue, fractionMillis.longValue());
            }
            return null;
        }
        // Plain seconds with an optional fraction: "90.25" gives 90 × 1000 + 250 = 90250.
        RegexMatchResult secondsMatch = secondsFractionPattern.match(trimmed);
        if (secondsMatch != null) {
            Long seconds = TextUtils2.parseLong((String) ((MatchGroupList) secondsMatch.groups()).get(1));
            if (seconds == null) {
                return null;
            }
            long secondsValue = seconds.longValue();
            Long fractionMillis = parseFractionMillis((String) ((MatchGroupList) secondsMatch.groups()).get(2));
            if (fractionMillis == null) {
                return null;
            }
            long fractionValue = fractionMillis.longValue();
            Long secondsMillis = multiplyOrNull(secondsValue, 1000L);
            if (secondsMillis != null) {
                return addOrNull(secondsMillis.longValue(), fractionValue);
            }
            return null;
        }
        // Any other shape, such as "1.5m" or a negative sign, matches no pattern and gives null.
        return null;
    }
}
