/*
 * Stores two string sets in shared preferences: the ids of passive Bluetooth peripherals and the
 * subscription names for the SHEALTH source. Reads and writes take one shared lock. The add and
 * remove helpers read the saved set, copy it, change the copy and write it back through
 * saveSubscriptions.
 */
package com.belnovel.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Peripheral ids and subscriptions are kept in the "Belnovel.pref" shared preferences. Writes use
 * commit(), so they are on disk when a save returns.
 */
public class PeripheralPreferences {
    /**
     * Guards each single read or write; an add or remove spans two separately locked steps.
     */
    private static final Object LOCK = new Object();

    public static boolean addSubscriptions(Set<String> subscriptions) {
        // getStringSet returns the preferences' own set, which must not be modified, so it is
        // copied first. The method returns true only when at least one name is new; for example,
        // adding {"a"} to {"a","b"} returns false but still rewrites the set.
        Set<String> savedSubscriptions = new HashSet<>(getSubscriptions());
        boolean result = savedSubscriptions.addAll(subscriptions);
        saveSubscriptions(savedSubscriptions);
        return result;
    }

    static Set<BluetoothPeripheral> getPassivePeripherals() {
        synchronized (LOCK) {
            SharedPreferences prefs = BelnovelMobile.getContext().getSharedPreferences("Belnovel.pref", Context.MODE_PRIVATE);
            Set<String> strings = prefs.getStringSet("passivePeripherals", new HashSet<String>());
            Set<BluetoothPeripheral> peripherals = new HashSet<>();
            // Ids that do not parse as integers, such as "x", or for which findById returns null
            // are skipped.
            for (String s : strings) {
                try {
                    BluetoothPeripheral p = BluetoothPeripheral.findById(Integer.parseInt(s));
                    if (p == null) {
                        continue;
                    }
                    peripherals.add(p);
                } catch (NumberFormatException ignored) {
                }
            }
            return peripherals;
        }
    }

    public static Set<String> getSubscriptions() {
        synchronized (LOCK) {
            SharedPreferences prefs = BelnovelMobile.getContext().getSharedPreferences("Belnovel.pref", Context.MODE_PRIVATE);
            Set<String> strings = prefs.getStringSet("shealthSubscriptions", new HashSet<String>());
            // Returned without copying, so callers must not change it.
            return strings;
        }
    }

    public static boolean removeSubscriptions(Set<String> subscriptions) {
        Set<String> savedSubscriptions = new HashSet<>(getSubscriptions());
        boolean result = savedSubscriptions.removeAll(subscriptions);
        saveSubscriptions(savedSubscriptions);
        return result;
    }

    /**
     * A null argument stores an empty set, which clears the saved ids.
     */
    static void savePassivePeripherals(Set<BluetoothPeripheral> peripherals) {
        synchronized (LOCK) {
            Set<String> ids = new HashSet<>();
            if (peripherals != null) {
                for (BluetoothPeripheral p : peripherals) {
                    ids.add("" + p.getId());
                }
            }
            SharedPreferences prefs = BelnovelMobile.getContext().getSharedPreferences("Belnovel.pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet("passivePeripherals", ids);
            editor.commit();
        }
    }

    static void saveSubscriptions(Set<String> subscriptions) {
        synchronized (LOCK) {
            Set<String> ids = new HashSet<>();
            if (subscriptions != null) {
                ids.addAll(subscriptions);
            }
            SharedPreferences prefs = BelnovelMobile.getContext().getSharedPreferences("Belnovel.pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet("shealthSubscriptions", ids);
            editor.commit();
        }
    }
}
