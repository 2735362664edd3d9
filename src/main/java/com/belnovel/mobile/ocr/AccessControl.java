/*
 * Gates features by key: isAccessAllowed answers per feature, and denyAccess throws a
 * RuntimeException whose message names the feature's key.
 */
package com.belnovel.mobile.ocr;

class AccessControl {

    static boolean isAccessAllowed(Feature feature) {
        return false;
    }

    static void denyAccess(Feature feature) {
        throw new RuntimeException("You do not have access to " + feature.key + "!");
    }

    enum Feature {
        OCR("ocr");

        public final String key;

        Feature(String key) {
            this.key = key;
        }
    }
}
