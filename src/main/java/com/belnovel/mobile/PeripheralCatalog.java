/*
 * Loads peripheral descriptions bundled as JSON assets and caches them per source. On first use,
 * getAllPeripherals reads and parses the asset for BT or OCR into a shared list.
 * getVisiblePeripherals builds a second cached list holding only the entries not marked disabled.
 * Both caches are static maps kept for the life of the process, and loading needs BelnovelMobile
 * to hold a context.
 */
package com.belnovel.mobile;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PeripheralCatalog {
    private static final DebugLog LOG = new DebugLog(true);
    private static final Gson GSON = new Gson();
    private static final Map<Peripheral.PeripheralSource, List<Peripheral>> allPeripherals = new HashMap<>();
    private static final Map<Peripheral.PeripheralSource, List<Peripheral>> visiblePeripherals = new HashMap<>();

    public static List<Peripheral> getAllPeripherals(Peripheral.PeripheralSource source) {
        List<Peripheral> peripherals = allPeripherals.get(source);
        if (peripherals == null) {
            peripherals = new ArrayList<>();
            allPeripherals.put(source, peripherals);
        }

        // An empty list triggers another load attempt on each call, whether it was never loaded or
        // was left empty by a failed read or parse.
        if (peripherals.isEmpty()) {
            String fileName;

            switch (source) {
                case BT:
                    fileName = "json/bluetooth.json";
                    break;
                case OCR:
                    fileName = "json/ocrdevices.json";
                    break;
                // A source with no asset, such as SHEALTH, gets an empty list that stays cached.
                default:
                    return peripherals;
            }

            String json = readAsset(fileName);
            peripherals.addAll(parsePeripherals(source, json));
        }
        return peripherals;
    }

    public static List<Peripheral> getVisiblePeripherals(Peripheral.PeripheralSource source) {
        List<Peripheral> allPeripherals = getAllPeripherals(source);
        List<Peripheral> visible = visiblePeripherals.get(source);
        if (visible == null) {
            visible = new ArrayList<>();
            visiblePeripherals.put(source, visible);
        }

        // Filled only while empty, so later changes to the full list are not reflected here. If
        // every entry is disabled, the scan repeats on each call.
        if (visible.isEmpty()) {
            for (Peripheral p : allPeripherals) {
                if (!p.isDisabled()) {
                    visible.add(p);
                }
            }
        }
        return visible;
    }

    private static String readAsset(String fileName) {
        String json = "";
        try {
            InputStream in = BelnovelMobile.getContext().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
            json = out.toString("UTF-8");
        } catch (IOException e) {
            LOG.exception(e);
        }
        return json;
    }

    private static List<Peripheral> parsePeripherals(Peripheral.PeripheralSource source, String json) {
        List<Peripheral> peripherals = new ArrayList<>();
        try {
            List<? extends Peripheral> list = new ArrayList<>();
            switch (source) {
                case BT:
                    list = Arrays.asList(GSON.fromJson(json, BluetoothPeripheral[].class));
                    break;
                case OCR:
                    list = Arrays.asList(GSON.fromJson(json, OcrPeripheral[].class));
                    break;
            }
            peripherals.addAll(list);
        } catch (JsonSyntaxException e) {
            LOG.exception(e);
        }
        return peripherals;
    }
}
