/*
 * Sorts Event elements by eventDescriptor.name descending by swapping arguments; case-sensitive,
 * so "adam" precedes "Zoe".
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.Event

class SortEventsByNameDescendingComparator<T>(): Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Event).eventDescriptor.name, (o1 as Event).eventDescriptor.name)
    }
}
