/*
 * Gates peripheral lookups by technology. Callers ask isAvailable, and when access is missing they
 * call throwUnavailable, which throws a RuntimeException naming the technology's label.
 */
package com.belnovel.mobile;

class PeripheralAccess {
    static boolean isAvailable(Technology technology) {
        return false;
    }

    static void throwUnavailable(Technology technology) {
        throw new RuntimeException("You do not have access to " + technology.label + "!");
    }

    enum Technology {
        BLE("bluetooth"),
        OCR("ocr");

        public final String label;

        Technology(String label) {
            this.label = label;
        }
    }
}
