/*
 * Sorts Event elements by calories, largest first, because the arguments are swapped; a null
 * calories value sorts last.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.Event

class SortEventsByCaloriesDescendingComparator<T>(): Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Event).calories, (o1 as Event).calories)
    }
}
