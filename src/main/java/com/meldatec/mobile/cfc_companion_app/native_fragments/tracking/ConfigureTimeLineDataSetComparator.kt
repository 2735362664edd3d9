/*
 * Orders TrackingViewModel.TimeLineItem elements by date, ascending; compareValues places a null
 * date before any non-null one.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

class ConfigureTimeLineDataSetComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as TrackingViewModel.TimeLineItem).date, (o2 as TrackingViewModel.TimeLineItem).date)
    }

}
