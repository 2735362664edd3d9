/*
 * Sorts SocialEvent elements by startTime ascending, casting both arguments unchecked from T and
 * parsing with the ISO date-time formatter.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class FilterSocialEventsComparator2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Fractional seconds are accepted by ISO_DATE_TIME, so 10:00:00.5 sorts after 10:00:00.
        val date1 = LocalDateTime.parse((o1 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        val date2 = LocalDateTime.parse((o2 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        return (date1).compareTo((date2))
    }

}
