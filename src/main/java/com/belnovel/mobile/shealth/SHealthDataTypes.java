/*
 * The static block fills two tables from one list of (category, type, mapper) entries. MAPPERS
 * gives the readers a type's mapper by its Samsung Health type name. TYPES keeps each category's
 * type names in the order added, and getPermissionKeys builds READ keys from them. Both tables are
 * filled once, when the class loads, and only read after that.
 */
package com.belnovel.mobile.shealth;

import com.samsung.android.sdk.healthdata.HealthPermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Samsung Health data types the library reads: each type's mapper, and the types of each
 * category as read-permission keys.
 */
public final class SHealthDataTypes {
    public enum Category {
        BIOMETRICS, DIABETES, WEIGHT, ROUTINE, NUTRITION, FITNESS, SLEEP
    }

    private static final Map<String, AbstractSHealthReader> MAPPERS = new HashMap<>();
    /**
     * Only categories that appear in at least one add call have an entry.
     */
    private static final Map<Category, List<String>> TYPES = new HashMap<>();

    static {
        add(Category.BIOMETRICS, "com.samsung.health.blood_pressure", new BloodPressureMapper());
        add(Category.BIOMETRICS, "com.samsung.health.body_temperature", new BodyTemperatureMapper());
        add(Category.BIOMETRICS, "com.samsung.health.heart_rate", new HeartRateMapper());
        add(Category.BIOMETRICS, "com.samsung.health.oxygen_saturation", new Spo2HeartRateMapper());
        add(Category.BIOMETRICS, "com.samsung.health.uv_exposure", new EnvironmentMapper());
        add(Category.DIABETES, "com.samsung.health.blood_glucose", new BloodGlucoseMapper());
        add(Category.DIABETES, "com.samsung.health.hba1c", new HbA1cMapper());
        add(Category.WEIGHT, "com.samsung.health.weight", new BodyCompositionMapper());
        add(Category.ROUTINE, "com.samsung.shealth.step_daily_trend", new StepCountMapper());
        add(Category.NUTRITION, "com.samsung.health.food_intake", new MealMapper());
        add(Category.NUTRITION, "com.samsung.health.food_info", new FoodNutritionMapper());
        add(Category.NUTRITION, "com.samsung.health.caffeine_intake", new CaffeineMapper());
        add(Category.NUTRITION, "com.samsung.health.water_intake", new WaterIntakeMapper());
        add(Category.FITNESS, "com.samsung.health.exercise", new ExerciseSessionMapper());
        add(Category.SLEEP, "com.samsung.health.sleep", new SleepSessionMapper());
        add(Category.SLEEP, "com.samsung.health.sleep_stage", new SleepStageMapper());
    }

    /**
     * One call both registers the mapper and lists the type under its category, so a new type
     * needs one more add line in the static block.
     */
    private static void add(Category category, String type, AbstractSHealthReader mapper) {
        MAPPERS.put(type, mapper);
        // The category's list is created on its first type.
        if (!TYPES.containsKey(category)) TYPES.put(category, new ArrayList<String>());
        TYPES.get(category).add(type);
    }

    /** The read-permission keys of a category's types. */
    public static HealthPermissionManager.PermissionKey[] getPermissionKeys(Category category) {
        // Every Category value is given types in the static block, so this lookup returns a list
        // for each. A category with no types would have no list, and types.size() would throw.
        List<String> types = TYPES.get(category);
        // One key per type, in order. NUTRITION, for example, gives four keys, starting with
        // food_intake.
        HealthPermissionManager.PermissionKey[] keys = new HealthPermissionManager.PermissionKey[types.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = new HealthPermissionManager.PermissionKey(types.get(i), HealthPermissionManager.PermissionType.READ);
        }
        return keys;
    }

    /** The mapper of a type; a type the library does not read maps to no records. */
    static AbstractSHealthReader getMapper(String type) {
        AbstractSHealthReader mapper = MAPPERS.get(type);
        // A type with no mapper gets a new UnmappedTypeMapper, so readers such as
        // PermissionChecker.read always have a mapper to call.
        return mapper != null ? mapper : new UnmappedTypeMapper();
    }
}
