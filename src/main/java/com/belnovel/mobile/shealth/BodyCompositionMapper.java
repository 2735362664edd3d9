package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.VitalRecord;
import com.belnovel.mobile.vitals.WeightRecord;
import com.belnovel.mobile.vitals.WeightUnit;

import java.math.BigDecimal;

final class BodyCompositionMapper extends AbstractSHealthReader {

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

    final WeightRecord result;
    if (record == null) {
      result = new WeightRecord();
    } else {
      // Any record type other than WeightRecord throws ClassCastException.
      result = (WeightRecord) record;
    }

    // Weight
    final BigDecimal weight = getDecimal(c, "weight");
    // Each value is optional. A missing column leaves whatever a reused record already held.
    if (weight != null) {
      // The weight column is taken as kilograms.
      result.setWeightInUnit(weight, WeightUnit.Kilograms);
      LOG.log("Samsung Health Weight found! " + weight);
    }

    // Height
    final BigDecimal height = getDecimal(c, "height");
    if (height != null) {
      // Height fills the lower limit and body fat the reference slot. The remaining three values
      // have no slot and go into extras as strings.
      result.setLowerLimit(height);
      LOG.log("Samsung Health Height found! " + height);
    }

    // Body Fat
    final BigDecimal bodyFat = getDecimal(c, "body_fat");
    if (bodyFat != null) {
      result.setReference(bodyFat);
      LOG.log("Samsung Health Body Fat found! " + bodyFat);
    }

    // Skeletal Muscle
    final BigDecimal skeletalMuscle = getDecimal(c, "skeletal_muscle");
    if (skeletalMuscle != null) {
      result.getExtras().put("skeletal_muscle", skeletalMuscle.toString());
      LOG.log("Samsung Health Skeletal Muscle found! " + skeletalMuscle);
    }

    // Muscle Mass
    final BigDecimal muscleMass = getDecimal(c, "muscle_mass");
    if (muscleMass != null) {
      result.getExtras().put("muscle_mass", muscleMass.toString());
      LOG.log("Samsung Health Muscle Mass found! " + muscleMass);
    }

    // Basal Metabolic Rate
    final BigDecimal basalMetabolicRate = getDecimal(c, "basal_metabolic_rate");
    if (basalMetabolicRate != null) {
      result.getExtras().put("basal_metabolic_rate", basalMetabolicRate.toString());
      LOG.log("Samsung Health Basal Metabolic Rate found! " + basalMetabolicRate);
    }

    return result;
  }
}
