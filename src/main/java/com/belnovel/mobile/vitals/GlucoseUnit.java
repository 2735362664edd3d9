/*
 * Blood glucose units with conversion between any two of them, using mg/dL as the common step: the
 * source value is first scaled to mg/dL, then divided into the target unit. mmol/L and mol/L
 * convert directly to each other by a factor of 1000. toString gives the unit symbol.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public enum GlucoseUnit
{
    @SerializedName("mg/dL")
    MGDL("mg/dL"),
    @SerializedName("mmol/L")
    MMOLL("mmol/L"),
    @SerializedName("kg/L")
    KGL("kg/L"),
    @SerializedName("mol/L")
    MOLL("mol/L");

    private final String symbol;
    
    private GlucoseUnit(String symbol)
    {
        this.symbol = symbol;
    }
    
    public BigDecimal convert(BigDecimal value, GlucoseUnit units)
    {
        // A null value or target unit gives null rather than an exception.
        if(value == null || units == null) return null;
        
        BigDecimal reducedValue = null;


        BigDecimal thousand = BigDecimal.valueOf(1000);
        BigDecimal eighteenThousand = BigDecimal.valueOf(18000);
        BigDecimal eighteen = BigDecimal.valueOf(18);
        BigDecimal hundredThousand = BigDecimal.valueOf(100000);

        // reduce to mg/dL first
        switch(this)
        {
            case MGDL:
                reducedValue = value;
                break;
            case MMOLL:
                if(units == MOLL){
                    // Divisions keep 10 decimal places with half-up rounding, so 5.5 mmol/L
                    // becomes 0.0055000000 mol/L.
                    return value.divide(thousand, 10, BigDecimal.ROUND_HALF_UP);
                }
                // 18 is the mg/dL per mmol/L factor; 5.5 mmol/L reduces to 99.0 mg/dL.
                reducedValue = value.multiply(eighteen);
                break;
            case KGL:
                reducedValue = value.multiply(hundredThousand);
                break;
            case MOLL:
                if(units == MMOLL){
                    return value.multiply(thousand);
                }
                reducedValue = value.multiply(eighteenThousand);
                break;
        }

        switch(units)
        {
            case MGDL:
                // Only multiplication reaches mg/dL, so nothing is rounded; stripTrailingZeros
                // drops scale, which can give exponent form such as 9E+1 for 90.0.
                return reducedValue.stripTrailingZeros();
            case MMOLL:
                // 90 mg/dL becomes 5.0000000000 mmol/L; a same-unit conversion also passes through
                // here, so 5.5 comes back as 5.5000000000.
                return reducedValue.divide(eighteen, 10, BigDecimal.ROUND_HALF_UP);
            case KGL:
                return reducedValue.divide(hundredThousand, 10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
            case MOLL:
                return reducedValue.divide(eighteenThousand, 10, BigDecimal.ROUND_HALF_UP);
        }

        return null;
    }

    @Override
    public String toString()
    {
        return symbol;
    }
    
}
