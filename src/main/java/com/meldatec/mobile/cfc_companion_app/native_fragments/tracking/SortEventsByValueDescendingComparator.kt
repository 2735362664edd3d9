/*
 * Sorts Event elements by value, largest first, through swapped arguments; a null value sorts
 * after every non-null one.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.Event

class SortEventsByValueDescendingComparator<T>(): Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Event).value, (o1 as Event).value)
    }
}
