/*
 * Holds raw OCR output as parallel arrays of reading strings and unit codes and turns it into a
 * VitalRecord. parseRecord writes each number, by reflection, into the record field named by the
 * peripheral's property mapping at the same index, then applies the unit code for that index.
 * toString joins the non-blank readings with '#'.
 */
package com.belnovel.mobile.ocr;

import com.belnovel.mobile.OcrPeripheral;
import com.belnovel.mobile.vitals.GlucoseRecord;
import com.belnovel.mobile.vitals.GlucoseUnit;
import com.belnovel.mobile.vitals.TemperatureRecord;
import com.belnovel.mobile.vitals.TemperatureUnit;
import com.belnovel.mobile.vitals.VitalRecord;
import com.belnovel.mobile.vitals.WeightRecord;
import com.belnovel.mobile.vitals.WeightUnit;

import com.belnovel.mobile.DebugLog;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class VitalSnapResult {
    /**
     * results[i] pairs with units[i] and with the i-th name in the peripheral's property mapping.
     */
    public String[] results;
    /**
     * Each code is an ordinal into the unit enum of the peripheral type, or -1 for no unit.
     */
    int[] units;

    VitalRecord parseRecord(OcrPeripheral peripheral) {
        DebugLog logger = new DebugLog(true);
        VitalRecord reading = VitalRecord.fromMeasurement(peripheral);
        int propCount = 0;
        String[] props = peripheral.getResultRecordPropMapping();

        // Trace for results {"98.6","x"}: the first is parsed and stored in the field props[0];
        // the second throws NumberFormatException, is logged and skipped, yet propCount still
        // advances so later readings keep their index.
        for (String readResult : results) {
            try {
                Number val = new BigDecimal(readResult);
                Field prop = reading.getType().getRecordClass().getDeclaredField(props[propCount]);
                prop.setAccessible(true);
                prop.set(reading, val);

                // The unit call rewrites the value just stored, read back through the getter,
                // together with its unit; a code past the end of the enum is only logged.
                if (this.units[propCount] != -1) {
                    switch (peripheral.getType()) {
                        case Thermometer:
                            if (this.units[propCount] >= TemperatureUnit.values().length) {
                                logger.log("Unknown temperature unit: " + this.units[propCount]);
                                break;
                            }

                            TemperatureUnit temperatureUnit = TemperatureUnit.values()[this.units[propCount]];
                            ((TemperatureRecord) reading).setTemperatureInUnit(((TemperatureRecord) reading).getTemperature(), temperatureUnit);
                            break;
                        case GlucoseMeter:
                            if (this.units[propCount] >= GlucoseUnit.values().length) {
                                logger.log("Unknown glucose unit: " + this.units[propCount]);
                                break;
                            }

                            GlucoseUnit glucoseUnit = GlucoseUnit.values()[this.units[propCount]];
                            logger.log("Found unit: " + glucoseUnit.name());
                            ((GlucoseRecord) reading).setBloodGlucose(((GlucoseRecord) reading).getBloodGlucose(), glucoseUnit);
                            break;
                        case WeightScale:
                            if (this.units[propCount] >= WeightUnit.values().length) {
                                logger.log("Unknown weight unit: " + this.units[propCount]);
                                break;
                            }

                            WeightUnit weightUnit = WeightUnit.values()[this.units[propCount]];
                            ((WeightRecord) reading).setWeightInUnit(((WeightRecord) reading).getWeight(), weightUnit);
                            break;
                        default:
                            logger.log("Unable to convert units for peripheral type: " + peripheral.getTypeName());
                    }
                }
            } catch (NumberFormatException e) {
                logger.log("Could not format result " + readResult);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            ++propCount;
        }

        return reading;
    }

    @Override
    public String toString() {
        StringBuilder resultBuilder = new StringBuilder();

        // For {"120"," ","80"} the builder holds "120#80#", and the trailing '#' is removed to
        // give "120#80"; with no non-blank entries the result is an empty string.
        for (String result: this.results) {
            if (result.trim().length() > 0) {
                resultBuilder.append(result);
                resultBuilder.append('#');
            }
        }

        if (resultBuilder.length() > 0) {
            resultBuilder.deleteCharAt(resultBuilder.length() - 1);
        }

        return resultBuilder.toString();
    }
}
