/*
 * Temperature units that convert a value to either unit through Celsius and print their degree
 * symbol from toString.
 */
package com.belnovel.mobile.vitals;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public enum TemperatureUnit
{
    /** Fahrenheit */
    @SerializedName("F")
    Fahrenheit("°F"),
    /** Celsius */
    @SerializedName("C")
    Celsius("°C");
    
    private final String symbol;
    
    private TemperatureUnit(String symbol)
    {
        this.symbol = symbol;
    }
    
    public BigDecimal convert(BigDecimal value, TemperatureUnit units)
    {
        if(value == null || units == null) return null;
        
        BigDecimal celsius = null;
        
        

        BigDecimal thirtyTwo = BigDecimal.valueOf(32);
		// 5/9 is rounded to 0.5555555556, so Fahrenheit inputs pick up a small error while 9/5 is
		// exactly 1.8: 212 °F gives 180 × 0.5555555556 = 100.000000008 °C.
		BigDecimal fiveOverNine = BigDecimal.valueOf(5).divide(BigDecimal.valueOf(9), 10, BigDecimal.ROUND_HALF_UP);
		BigDecimal nineOverFive = BigDecimal.valueOf(9).divide(BigDecimal.valueOf(5), 10, BigDecimal.ROUND_HALF_UP);
        
        switch(this)
        {
            case Fahrenheit:
                celsius = value.subtract(thirtyTwo).multiply(fiveOverNine);
                break;
            case Celsius:
                // Celsius to Celsius returns the same value object with no rounding.
                celsius = value;
                break;
        }

        switch(units)
        {
            case Celsius:
                return celsius;
            case Fahrenheit:
                // 37 °C gives 37 × 1.8000000000 + 32 = 98.6000000000 °F.
                return celsius.multiply(nineOverFive).add(thirtyTwo);
        }
        
        return null;
    }

    @Override
    public String toString()
    {
        return symbol;
    }
    
}
