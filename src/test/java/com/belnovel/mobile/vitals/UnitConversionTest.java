/*
 * Checks BigDecimal conversions between glucose, temperature and weight units, both through the
 * enum convert calls and through the record setters that store a value in one fixed unit.
 */
package com.belnovel.mobile.vitals;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest {
    /**
     * compareTo ignores scale, so an expected "90" matches a result of 90.000, where equals would
     * fail on the scale difference.
     */
    private static void assertValue(String expected, BigDecimal actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual));
    }

    @Test
    public void glucoseConvertsBothWays() {
        // The expected factor between mmol/L and mg/dL is 18: 5 × 18 = 90, and 90 / 18 = 5.
        assertValue("90", GlucoseUnit.MMOLL.convert(new BigDecimal("5"), GlucoseUnit.MGDL));
        assertValue("5", GlucoseUnit.MGDL.convert(new BigDecimal("90"), GlucoseUnit.MMOLL));
        assertValue("0.005", GlucoseUnit.MMOLL.convert(new BigDecimal("5"), GlucoseUnit.MOLL));
        assertValue("5", GlucoseUnit.MOLL.convert(new BigDecimal("0.005"), GlucoseUnit.MMOLL));
        // 90 mg/dL is 900 mg/L, which is 0.0009 kg/L.
        assertValue("0.0009", GlucoseUnit.MGDL.convert(new BigDecimal("90"), GlucoseUnit.KGL));
    }

    @Test
    public void glucoseRecordKeepsMgDlAndTheRawMmolReading() {
        GlucoseRecord record = new GlucoseRecord();
        record.setBloodGlucose(new BigDecimal("0.005"), GlucoseUnit.MOLL);
        // Given 0.005 mol/L, the record keeps 90 mg/dL as its main value and puts the reading into
        // raw_data in mmol/L (5), not in the unit it was given.
        assertValue("90", record.getBloodGlucose());
        java.util.Map<String, VitalRecord.RawValue<?>> raw = record.getExtra("raw_data");
        assertValue("5", new BigDecimal(raw.get("blood_glucose").value));
        assertEquals(GlucoseUnit.MMOLL, raw.get("blood_glucose").unit);
    }

    @Test
    public void temperatureConvertsBothWays() {
        assertValue("98.6", TemperatureUnit.Celsius.convert(new BigDecimal("37"), TemperatureUnit.Fahrenheit));
        // Compared as a double within 1e-6, so the scale or rounding of the division cannot fail
        // the check.
        assertEquals(37.0, TemperatureUnit.Fahrenheit.convert(new BigDecimal("98.6"), TemperatureUnit.Celsius).doubleValue(), 1e-6);
        TemperatureRecord record = new TemperatureRecord();
        record.setTemperatureInUnit(new BigDecimal("212"), TemperatureUnit.Fahrenheit);
        assertEquals(100.0, record.getTemperature().doubleValue(), 1e-6);
    }

    @Test
    public void weightConvertsBothWays() {
        // 150 × 0.45359237 kg per pound = 68.0388555. A stone is 14 pounds, so 10 stones are 140 ×
        // 0.45359237 = 63.5029318 kg.
        assertValue("68.0388555", WeightUnit.Pounds.convert(new BigDecimal("150"), WeightUnit.Kilograms));
        assertValue("150", WeightUnit.Kilograms.convert(new BigDecimal("68.0388555"), WeightUnit.Pounds));
        assertValue("14", WeightUnit.Stones.convert(new BigDecimal("1"), WeightUnit.Pounds));
        WeightRecord record = new WeightRecord();
        record.setWeightInUnit(new BigDecimal("10"), WeightUnit.Stones);
        assertValue("63.5029318", record.getWeight());
    }
}
