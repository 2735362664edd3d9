/*
 * Fills a NutritionRecord from a Samsung Health food info row, scaling nutrient values by the meal
 * amount already held in the record's extras. The amount is read once, before any nutrient column,
 * so it must already be stored under "amount", as MealMapper's mapRecord does; without it each
 * value counts as one serving. Calories and the meal name are written only when the record lacks
 * them, so values already on the record take precedence. Nutrients go into typed limit fields or
 * scaled text extras, while identifiers, descriptions and serving data are copied unscaled.
 */
package com.belnovel.mobile.shealth;

import android.database.Cursor;

import com.belnovel.mobile.vitals.NutritionRecord;
import com.belnovel.mobile.vitals.VitalRecord;

import java.math.BigDecimal;

final class FoodNutritionMapper extends AbstractSHealthReader {

  @Override
  public VitalRecord mapRecord(Cursor c, VitalRecord record) {

    final NutritionRecord result;
    if (record == null) {
      result = new NutritionRecord();
    } else {
      // A non-null record that is not a NutritionRecord throws ClassCastException.
      result = (NutritionRecord) record;
    }

    final String provider_food_id = getString(c, "provider_food_id");
    if (provider_food_id != null) {
      result.getExtras().put("provider_food_id", provider_food_id);
      LOG.log("Samsung Health Provider Food ID found! " + provider_food_id);
    }
    final String info_provider = getString(c, "info_provider");
    if (info_provider != null) {
      result.getExtras().put("info_provider", info_provider);
      LOG.log("Samsung Health Info Provider found! " + info_provider);
    }

    // Nutrient values are scaled by the meal amount stored earlier, defaulting to one serving
    BigDecimal amount;

    // The stored text is parsed with new BigDecimal, so a non-numeric amount throws
    // NumberFormatException and stops the mapping. With amount "2", a calcium value of 150 is
    // stored as "300".
    String provider = result.getExtra("amount");
    if ( provider == null ) {
      amount = new BigDecimal("1");
    } else {
      amount = new BigDecimal(provider);
    }

    final BigDecimal calcium = getDecimal(c, "calcium");
    if (calcium != null) {
      result.getExtras().put("calcium", calcium.multiply(amount).toString());
      // The log shows the unscaled column value, not the stored product.
      LOG.log("Samsung Health Calcium found! " + calcium);
    }

    // BigDecimal.equals also compares scale, so only a zero with scale 0 counts as unset here, and
    // a stored 0.00 keeps the column from being read. With calories 200 and amount 1.5 the stored
    // total is 300.0.
    if (result.getCalories() == null || result.getCalories().equals(BigDecimal.ZERO)) {
      final BigDecimal calories = getDecimal(c, "calorie");
      if (calories != null) {
        result.setCalories(calories.multiply(amount));
        LOG.log("Samsung Health Calories found! " + calories);
      }
    }

    final BigDecimal carbs = getDecimal(c, "carbohydrate");
    if (carbs != null) {
      result.setLowerLimit(carbs.multiply(amount));
      LOG.log("Samsung Health Carbohydrates found! " + carbs);
    }

    final BigDecimal cholesterol = getDecimal(c, "cholesterol");
    if (cholesterol != null) {
      result.getExtras().put("cholesterol", cholesterol.multiply(amount).toString());
      LOG.log("Samsung Health Cholesterol found! " + cholesterol);
    }

    final int default_number_of_serving_unit = getInt(c, "default_number_of_serving_unit");
    // Integer serving fields are copied as text without scaling; 0 is stored and -1 is not.
    if (default_number_of_serving_unit > -1) {
      result.getExtras().put("default_number_of_serving_unit", ("" + default_number_of_serving_unit));
      LOG.log("Samsung Health Default Number of Serving Unit found! " + default_number_of_serving_unit);
    }

    final String description = getString(c, "description");
    if (description != null) {
      result.getExtras().put("description", description);
      LOG.log("Samsung Health Food Description found! " + description);
    }

    final BigDecimal dietary_fiber = getDecimal(c, "dietary_fiber");
    if (dietary_fiber != null) {
      // Fiber fills the average field, carbohydrate the lower limit, protein the reference, sodium
      // the minimum and total fat the upper limit, each holding the scaled total.
      result.setAverage(dietary_fiber.multiply(amount));
      LOG.log("Samsung Health Fiber found! " + dietary_fiber);
    }

    final BigDecimal iron = getDecimal(c, "iron");
    if (iron != null) {
      result.getExtras().put("iron", iron.multiply(amount).toString());
      LOG.log("Samsung Health Iron found! " + iron);
    }

    final int fitness_servingamount = getInt(c, "metric_serving_amount");
    if (fitness_servingamount > -1) {
      result.getExtras().put("metric_serving_amount", ("" + fitness_servingamount));
      LOG.log("Samsung Health Metric Serving Amount found! " + fitness_servingamount);
    }

    final String fitness_servingunit = getString(c, "metric_serving_unit");
    if (fitness_servingunit != null) {
      result.getExtras().put("metric_serving_unit", fitness_servingunit);
      LOG.log("Samsung Health Metric Serving Unit found! " + fitness_servingunit);
    }

    // The column monosaturated_fat is read but the key written is monounsaturated_fat; the
    // polysaturated_fat column below is likewise stored as polyunsaturated_fat.
    final BigDecimal monounsaturatedfat = getDecimal(c, "monosaturated_fat");
    if (monounsaturatedfat != null) {
      result.getExtras().put("monounsaturated_fat", monounsaturatedfat.multiply(amount).toString());
      LOG.log("Samsung Health Metric Monounsaturated Fat found! " + monounsaturatedfat);
    }

    // A name set earlier, such as the meal name from the meal row, is kept; the food name is used
    // only when none is present.
    if (result.getMeal() == null) {
      final String meal = getString(c, "name");
      if (meal != null) {
        result.setMeal(meal);
        LOG.log("Samsung Health Food Name found! " + meal);
      }
    }

    final BigDecimal protein_level = getDecimal(c, "polysaturated_fat");
    if (protein_level != null) {
      result.getExtras().put("polyunsaturated_fat", protein_level.multiply(amount).toString());
      LOG.log("Samsung Health Polyunsaturated Fat found! " + protein_level);
    }

    final BigDecimal potassium = getDecimal(c, "potassium");
    if (potassium != null) {
      result.getExtras().put("potassium", potassium.multiply(amount).toString());
      LOG.log("Samsung Health Potassium found! " + potassium);
    }

    final BigDecimal protein = getDecimal(c, "protein");
    if (protein != null) {
      result.setReference(protein.multiply(amount));
      LOG.log("Samsung Health Protein found! " + protein);
    }

    final BigDecimal saturated_fat = getDecimal(c, "saturated_fat");
    if (saturated_fat != null) {
      result.getExtras().put("saturated_fat", saturated_fat.multiply(amount).toString());
      LOG.log("Samsung Health Saturated Fat found! " + saturated_fat);
    }

    final String serving_description = getString(c, "serving_description");
    if (serving_description != null) {
      result.getExtras().put("serving_description", serving_description);
      LOG.log("Samsung Health Serving Description found! " + serving_description);
    }

    final BigDecimal sodium = getDecimal(c, "sodium");
    if (sodium != null) {
      result.setMinimum(sodium.multiply(amount));
      LOG.log("Samsung Health Sodium found! " + sodium);
    }

    final BigDecimal sugar = getDecimal(c, "sugar");
    if (sugar != null) {
      result.getExtras().put("sugar", sugar.multiply(amount).toString());
      LOG.log("Samsung Health Sugar found! " + sugar);
    }

    final BigDecimal total_fat = getDecimal(c, "total_fat");
    if (total_fat != null) {
      result.setUpperLimit(total_fat.multiply(amount));
      LOG.log("Samsung Health Total Fat found! " + total_fat);
    }

    final BigDecimal trans_fat = getDecimal(c, "trans_fat");
    if (trans_fat != null) {
      result.getExtras().put("trans_fat", trans_fat.multiply(amount).toString());
      LOG.log("Samsung Health Trans Fat found! " + trans_fat);
    }

    // This value is stored as read, without multiplying by the amount.
    final BigDecimal unit_count_per_calorie = getDecimal(c, "unit_count_per_calorie");
    if (unit_count_per_calorie != null) {
      result.getExtras().put("unit_count_per_calorie", unit_count_per_calorie.toString());
      LOG.log("Samsung Health Unit Count per Calorie found! " + unit_count_per_calorie);
    }

    final BigDecimal vitamin_a = getDecimal(c, "vitamin_a");
    if (vitamin_a != null) {
      result.getExtras().put("vitamin_a", vitamin_a.multiply(amount).toString());
      LOG.log("Samsung Health Vitamin A found! " + vitamin_a);
    }

    final BigDecimal vitamin_c = getDecimal(c, "vitamin_c");
    if (vitamin_c != null) {
      result.getExtras().put("vitamin_c", vitamin_c.multiply(amount).toString());
      LOG.log("Samsung Health Vitamin C found! " + vitamin_c);
    }

    // The record is returned whether or not any column was found.
    return result;
  }
}
