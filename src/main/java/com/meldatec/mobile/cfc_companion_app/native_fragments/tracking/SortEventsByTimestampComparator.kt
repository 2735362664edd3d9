/*
 * Sorts Event elements by their timestamp string, oldest first, parsing each as an ISO date-time
 * and placing it in the system default zone.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.Event
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class SortEventsByTimestampComparator<T>(): Comparator<T> {

    override fun compare(o1: T, o2: T): Int {

        val date1 = LocalDateTime.parse((o1 as Event).timestamp,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        val date2 = LocalDateTime.parse((o2 as Event).timestamp,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        // 06:00 against 18:00 on the same day returns negative; unparseable text throws
        // DateTimeParseException and stops the sort.
        return (date1).compareTo((date2))
    }
}
