package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.NutritionRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class CaffeineMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c      the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link VitalRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final VitalRecord result;
    if (record == null) {
      result = new NutritionRecord();
    } else {
      // Declared as VitalRecord, but the cast still makes any non-NutritionRecord input throw
      // ClassCastException.
      result = (NutritionRecord) record;
    }
    BigDecimal caffeine = getDecimal(c, "amount");
    if (caffeine != null) {
      // The amount column is stored under the caffeine key. This keeps it apart from the amount
      // extra that MealMapper writes and FoodNutritionMapper reads as a multiplier.
      result.getExtras().put("caffeine", caffeine.toString());
      LOG.log("Samsung Health Caffeine Intake Amount found! " + caffeine);
    }

    BigDecimal unitAmount = getDecimal(c, "unit_amount");
    if (unitAmount != null) {
      result.getExtras().put("unit_amount", unitAmount.toString());
      LOG.log("Samsung Health Caffeine Intake Unit Amount found! " + unitAmount);
    }

    return result;
  }
}
