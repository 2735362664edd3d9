package com.belnovel.mobile.vitals;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The library's date formats: the UTC offset of a record ("+0100") and the wire format of dates.
 * A new instance each call, since SimpleDateFormat is not thread-safe.
 */
public final class DateFormats {
    public static DateFormat getUtcOffsetFormat() {
        return new SimpleDateFormat("Z", Locale.US);
    }

    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }
}
