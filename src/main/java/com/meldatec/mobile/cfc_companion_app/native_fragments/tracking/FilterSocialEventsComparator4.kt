/*
 * Ascending start-time comparator for SocialEvent; an element that is not a SocialEvent fails its
 * cast with ClassCastException before its startTime is read.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class FilterSocialEventsComparator4<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Text with a date but no time part does not parse here, since LocalDateTime needs both
        // fields.
        val date1 = LocalDateTime.parse((o1 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        val date2 = LocalDateTime.parse((o2 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        return (date1).compareTo((date2))
    }

}
