/*
 * Sorts Event elements by eventDescriptor.name in ascending String order, which is case-sensitive,
 * so "Zoe" precedes "adam".
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.Event

class SortEventsByNameComparator<T>(): Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Event).eventDescriptor.name, (o2 as Event).eventDescriptor.name)
    }
}
