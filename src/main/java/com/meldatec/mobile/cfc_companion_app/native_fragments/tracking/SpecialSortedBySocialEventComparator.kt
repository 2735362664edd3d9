/*
 * Orders SocialEvent elements by parsed start time, earliest first; it reads startTime and nothing
 * else, so events with equal starts compare as 0.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class SpecialSortedBySocialEventComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val date1 = LocalDateTime.parse((o1 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        val date2 = LocalDateTime.parse((o2 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        // A 14:00 start against 14:45 returns negative, placing the 14:00 event first.
        return (date1).compareTo((date2))
    }

}
