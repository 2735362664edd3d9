/*
 * Compares two SocialEvent entries by when they start, parsing startTime on every call, so a long
 * list reparses the same strings many times.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class FilterSocialEventsComparator10<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val date1 = LocalDateTime.parse((o1 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        val date2 = LocalDateTime.parse((o2 as SocialEvent).startTime,DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault())
        // Negative means o1 starts earlier, positive later.
        return (date1).compareTo((date2))
    }

}
