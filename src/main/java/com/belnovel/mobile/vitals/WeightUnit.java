/*
 * Weight units that convert a value to any other unit by going through kilograms, and print their
 * symbol from toString.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public enum WeightUnit
{
    /** Kilograms */
    @SerializedName("kg")
    Kilograms("kg"),
    /** Pounds */
    @SerializedName("lb")
    Pounds("lb"),
    /** Stones */
    @SerializedName("st")
    Stones("st");

    private final String symbol;

    private WeightUnit(String symbol)
    {
        this.symbol = symbol;
    }

    public BigDecimal convert(BigDecimal value, WeightUnit units)
    {
        // A null value or target unit returns null.
        if(value == null || units == null) return null;

        BigDecimal kilograms = null;



		// The factors are built from strings, so BigDecimal holds them exactly with no binary
		// rounding.
		BigDecimal poundsInKilograms = new BigDecimal("0.45359237");
		BigDecimal stonesInKilograms = new BigDecimal("6.35029318");
        
        switch(this)
        {
            case Pounds:
                kilograms = value.multiply(poundsInKilograms);
                break;
            case Stones:
                kilograms = value.multiply(stonesInKilograms);
                break;
            case Kilograms:
                kilograms = value;
                break;
        }

        switch(units)
        {
            case Kilograms:
                // Kilograms to kilograms returns the input unchanged; conversions into kilograms
                // are exact multiplications.
                return kilograms;
            case Pounds:
                // Divisions round half-up to 10 places: 14 lb is 6.35029318 kg, which gives
                // 1.0000000000 st.
                return kilograms.divide(poundsInKilograms, 10, BigDecimal.ROUND_HALF_UP);
            case Stones:
                return kilograms.divide(stonesInKilograms, 10, BigDecimal.ROUND_HALF_UP);
        }
        
        return null;
    }

    @Override
    public String toString()
    {
        return symbol;
    }
    
}
