/*
 * Empty Serializable type whose arrays VitalRecord stores and returns through setDataPoints and
 * getDataPoints.
 */
package com.belnovel.mobile.vitals;

import java.io.Serializable;

public class DataPoint implements Serializable{
}
