/*
 * Sorts SocialEvent elements ascending by startTime; the generic T is cast unchecked, so any
 * element that is not a SocialEvent throws ClassCastException.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class FilterSocialEventsComparator1<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val date1 = LocalDateTime.parse((o1 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        val date2 = LocalDateTime.parse((o2 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        // Equal start times yield 0; otherwise the earlier start sorts first.
        return (date1).compareTo((date2))
    }

}
