/*
 * Base health record shared by all record kinds. It stamps each new record with the current time,
 * its zone offset, device details and a random activity id, and it keeps free-form values in an
 * extras map that is written to JSON. Subclasses set their RecordType in their constructors.
 * fromMeasurement and createForType pick a subclass from a peripheral's type, mark it validated
 * and copy connection details into extras. Unit-bearing subclasses record original readings under
 * the raw_data extra through putRawData.
 */
package com.belnovel.mobile.vitals;

import android.os.Build;

import com.belnovel.mobile.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovel.mobile.Peripheral;
import com.belnovel.mobile.SessionManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class VitalRecord implements Serializable
{
    /**
     * One logger shared by every record; here it only logs a failed raw_data cast.
     */
    protected static DebugLog logger = new DebugLog(true);

    /**
     * Links each record category to its JSON string and to the subclass that carries it; None has
     * an empty name and no class.
     */
    public enum RecordType
    {
        @SerializedName("none")
        None("", null, null),
        @SerializedName("biometrics")
        Biometrics("biometrics", TemperatureRecord.class, TemperatureRecord[].class),
        @SerializedName("diabetes")
        Diabetes("diabetes", GlucoseRecord.class, GlucoseRecord[].class),
        @SerializedName("weight")
        Weight("weight", WeightRecord.class, WeightRecord[].class),
        @SerializedName("routine")
        Routine("routine", StepCountRecord.class, StepCountRecord[].class),
        @SerializedName("nutrition")
        Nutrition("nutrition", NutritionRecord.class, NutritionRecord[].class),
        @SerializedName("fitness")
        Fitness("fitness", FitnessRecord.class, FitnessRecord[].class),
        @SerializedName("sleep")
        Sleep("sleep", SleepRecord.class, SleepRecord[].class);

        String name;
        Class<? extends VitalRecord> recordClass;

        RecordType(String name, Class<? extends VitalRecord> recordClass, Class<? extends VitalRecord[]> recordArrayClass)
        {
            this.name = name;
            this.recordClass = recordClass;
        }

        public Class<? extends VitalRecord> getRecordClass()
        {
            return recordClass;
        }

        public String getName()
        {
            return name;
        }
    }

    @Expose
    @SerializedName("validated")
	private Boolean validated;
	
	/**
	 * Created once per record and never replaced; getExtras hands out this same map, so changes
	 * made by callers become part of the record.
	 */
	@Expose
	@SerializedName("extras")
	private final Map<String, Object> extras = new HashMap<String, Object>();
	@Expose
	@SerializedName("_id")
    private String recordId;
    @Expose
    @SerializedName("utc_offset")
    private String utcOffset;
	@Expose
	@SerializedName("intermediary_source")
	private String intermediarySource;
	@Expose
	@SerializedName("timestamp")
	private Date timestamp;
	@Expose
	@SerializedName("label")
	private String label;
	@Expose
	@SerializedName("tag")
	private String tag;

	private Peripheral connection;
	private RecordType type;
	private DataPoint[] dataPoints;
	@Expose
	@SerializedName("activity_id")
	private String activityId;

	/**
	 * Runs before the subclass constructor, so type is still null here; each subclass fills it in.
	 */
	public VitalRecord()
	{
       	setTimestamp(Calendar.getInstance().getTime());
        setUtcOffset(getUtcOffset());
		addDeviceInfo();
        activityId = UUID.randomUUID().toString();
	}
	
	public static Map<RecordType, Integer> countByType(Collection<VitalRecord> records)
	{
		Map<RecordType, Integer> counts = new HashMap<VitalRecord.RecordType, Integer>();
		// Null or empty input gives an empty, mutable map rather than null.
		if(records == null || records.isEmpty()) return counts;
		for(VitalRecord record : records)
		{
			// Records with a null type are counted under a null key, which HashMap allows, while a
			// null element throws. Two Diabetes records and one Weight record give {Diabetes=2,
			// Weight=1}.
			Integer count = counts.get(record.getType());
			if(count == null) count = 0;
			counts.put(record.getType(), count + 1);
		}
		
		return counts;
	}
	
	public static VitalRecord fromMeasurement(Peripheral measurement)
	{
		// A null measurement throws here; a type with no record class gives null, which is
		// returned as it is.
		VitalRecord record = createForType(measurement.getType());
		if(record != null)
		{
			// validated is set only on this path; records built directly leave it null.
			record.validated = true;
			// The connection must be set before addConnectionInfo, which reads it to fill the
			// extras.
			record.setConnection(measurement);
			record.addConnectionInfo();
		}
		return record;
	}
	
	public static VitalRecord createForType(Peripheral.PeripheralType type)
	{
		VitalRecord record = null;
		// Thermometer, blood pressure, heart rate and pulse oximeter peripherals all get a
		// TemperatureRecord, so their records are typed Biometrics; any other type falls to
		// default and gives null.
		switch (type)
		{
		case Thermometer:
			record = new TemperatureRecord();
			break;
		case BloodPressure:
			record = new TemperatureRecord();
			break;
		case HeartRate:
			record = new TemperatureRecord();
			break;
		case GlucoseMeter:
			record = new GlucoseRecord();
			break;
		case WeightScale:
			record = new WeightRecord();
			break;
		case PulseOximeter:
			record = new TemperatureRecord();
			break;
		default:
			break;
		}

		return record;
	}
	
	/**
	 * Called from the constructor, so every record carries these five device keys from the start.
	 */
	private void addDeviceInfo()
	{
		extras.put("mobile_device_manufacturer", Build.MANUFACTURER);
		extras.put("mobile_device_model_number", Build.MODEL);
		extras.put("belnovel_library_version", SessionManager.getVersion());
		extras.put("mobile_os_version", Build.VERSION.RELEASE);
		extras.put("mobile_os", "Android");
	}

	private void addConnectionInfo()
	{

		if(connection != null)
		{
			// The source display name appended after "BelnovelMobile " is what isSamsungHealth
			// compares against.
			extras.put("connection_type", connection.getSource().getCode());
			extras.put("peripheral_id", connection.getId());
			connection.getManufacturer();
			intermediarySource = "BelnovelMobile " + connection.getSource().getDisplayName();
			connection.getModel();
		}
	}
	
	public String getActivityId() {
		return activityId;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getExtra(String key)
	{
	    // A missing key gives null; the cast is unchecked, so a wrong T only fails with
	    // ClassCastException where the caller uses the value.
	    return (T)extras.get(key);
	}
	
	public Map<String, Object> getExtras()
	{
		return extras;
	}

    public String getSource(){
        return this.intermediarySource;
    }

    public DataPoint[] getDataPoints(){
        return this.dataPoints;
    }

	public String getRecordId() {
		return recordId;
	}

	public RecordType getType() {
		return type;
	}

	public String getUtcOffset() {
		return utcOffset;
	}

	public boolean isSamsungHealth()
	{
		// True only when the source is "BelnovelMobile Samsung Health", i.e. a connection whose
		// source label is "Samsung Health", or the same string passed to setSource.
		return "BelnovelMobile Samsung Health".equals(getSource());
	}

    public void setActivityId(String activityId){
        this.activityId = activityId;
    }

	public void setSource(String source){
		this.intermediarySource = source;
	}

    public void setDataPoints(DataPoint[] dataPoints){
        this.dataPoints = dataPoints;
    }

    /**
     * An inner class rather than a static one, so each instance keeps a reference to its enclosing
     * record.
     */
    class RawValue<T> implements Serializable
	{
		@Expose
		@SerializedName("value")
		public final String value;
		@Expose
		@SerializedName("unit")
		public final T unit;
		
		RawValue(String value, T unit)
		{
			this.value = value;
			this.unit = unit;
		}
	}
	@SuppressWarnings("unchecked")
	<T extends Enum> void putRawData(String key, String value, T unit)
	{
		try
		{
			// Only the cast to Map is checked at run time; a non-map under raw_data throws
			// ClassCastException, which is logged and leaves extras unchanged.
			Map<String, RawValue<T>> rawData = (Map<String, RawValue<T>>)extras.get("raw_data");
			if(rawData == null) rawData = new HashMap<String, VitalRecord.RawValue<T>>();
			RawValue<T> rawValue = new RawValue<T>(value, unit);
			// A second call with the same key replaces the earlier value; the map is written back
			// so that a newly created one gets stored.
			rawData.put(key, rawValue);		
			extras.put("raw_data", rawData);
		}
		catch(ClassCastException e)
		{
			logger.d(e);
		}
	}

	public void setLabel(String label){
		this.label = label;
	}

	public void setConnection(Peripheral connection)
	{
		this.connection = connection;
	}

	public void setType(RecordType recordType)
	{
		this.type = recordType;
	}

	public void setTag(String label){
		this.tag = label;
	}

	/**
	 * Keeps the reading time and computes utcOffset for it in the default zone. Dates on either
	 * side of a daylight-saving switch give different offsets.
	 */
	public void setTimestamp(Date timestamp){
        this.timestamp = timestamp;
        TimeZone zone = TimeZone.getDefault();
        Calendar calendar =  GregorianCalendar.getInstance(zone);
        calendar.setTimeZone(zone);
        calendar.setTime(timestamp);
        // Any offset set earlier through setUtcOffset is overwritten here, so a custom offset must
        // be set after the timestamp.
        utcOffset = DateFormats.getUtcOffsetFormat().format(calendar.getTime());
	}

	public void setUtcOffset(String value) { this.utcOffset = value; }
}
