/*
 * Runs under Robolectric and checks that peripheral access is refused at each entry point: listing
 * bluetooth peripherals, looking up an OCR peripheral by id, and creating the OCR activity for a
 * peripheral id.
 */
package com.belnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.belnovel.mobile.ocr.BelnovelOCRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeripheralAccessTest {
    @Test
    public void peripheralCataloguesAndTheOcrScreenEndAtTheAccessRefusal() {
        RuntimeException bluetooth = assertThrows(RuntimeException.class, BluetoothPeripheral::getAll);
        assertEquals("You do not have access to bluetooth!", bluetooth.getMessage());
        RuntimeException ocr = assertThrows(RuntimeException.class, () -> OcrPeripheral.findById(1));
        assertEquals("You do not have access to ocr!", ocr.getMessage());

        // The activity is built with a peripheral id extra and driven through create(); the
        // refusal must surface from that lifecycle step with the same message as the direct
        // lookup.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BelnovelOCRActivity.class)
                .putExtra("peripheral_id", 1);
        RuntimeException screen = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(BelnovelOCRActivity.class, intent).create());
        assertEquals("You do not have access to ocr!", screen.getMessage());
    }
}
