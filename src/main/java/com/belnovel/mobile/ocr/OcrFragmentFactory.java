/*
 * Chooses the OCR fragment subclass for the running device: API 21 and later get a Camera2
 * fragment, or its focus variant on Samsung devices whose model matches a fixed list, while older
 * devices get the legacy fragment.
 */
package com.belnovel.mobile.ocr;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

class OcrFragmentFactory {

    public static BaseOcrFragment createFragment() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (isListedSamsungModel()) {
                return new Camera2FocusFragment();
            } else {
                return new Camera2Fragment();
            }

        } else {

            return new LegacyOcrFragment();
        }

    }

    /**
     * Stays null until the first Samsung check fills it through loadModelList.
     */
    private static List<String> supportedModels;
    private static boolean isListedSamsungModel() {

        // Both sides are lowercased, so the manufacturer match ignores case.
        if (android.os.Build.MANUFACTURER.toLowerCase().contains("Samsung".toLowerCase())) {
            loadModelList();
            for (int i = 0; i < supportedModels.size(); i++) {
                // Substring match, so a model such as "SM-G900F" matches the "SM-G900" entry.
                if (android.os.Build.MODEL.contains(supportedModels.get(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void loadModelList() {
        if (supportedModels == null) {
            supportedModels = new ArrayList<>();
            supportedModels.add("SM-G900");
            supportedModels.add("SM-9008");
            supportedModels.add("SCL23");
            supportedModels.add("SC-04F");
        }
    }

}
