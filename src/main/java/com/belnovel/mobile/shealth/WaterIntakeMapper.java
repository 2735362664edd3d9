package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.NutritionRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class WaterIntakeMapper extends AbstractSHealthReader {

  /**
   * Interfaces with the passed in cursor to parse the presented information into a
   * {@link com.belnovel.mobile.vitals.VitalRecord} of the appropriate type.
   *
   * @param c the cursor which presents data parsed by the class
   * @param record the previous copy of the record. Implementers should parse the data of this record
   *               in addition to their own data to allow a non-destructive update.
   * @return Either a new {@link NutritionRecord} which represents the data from the mapper, or
   *         the passed in record with the data from this mapper added to it.
   */
  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final NutritionRecord result;
    if (record == null) {
      result = new NutritionRecord();
    } else {
      // Any record type other than NutritionRecord throws ClassCastException.
      result = (NutritionRecord) record;
    }

    BigDecimal unitAmount = getDecimal(c, "unit_amount");
    if (unitAmount != null) {
      // The unit amount is kept as a string extra under the same key CaffeineMapper uses.
      result.getExtras().put("unit_amount", unitAmount.toString());
      LOG.log("Samsung Health Water Intake Unit Amount found! " + unitAmount);
    }

    BigDecimal amount = getDecimal(c, "amount");
    if ( amount != null ) {
      // The intake amount fills the maximum slot. A missing column leaves any earlier value in
      // place.
      result.setMaximum(amount);
      LOG.log("Samsung Health Water Intake Amount found! " + amount);
    }

    return result;
  }
}
