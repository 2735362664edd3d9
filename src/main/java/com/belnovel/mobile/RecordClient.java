package com.belnovel.mobile;

import android.net.Uri;
import android.util.Log;

import com.belnovel.mobile.vitals.DataPoint;
import com.belnovel.mobile.vitals.VitalRecord;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belnovel.mobile.vitals.DateFormats;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.body.StringBody;
import com.meldatec.mobile.cfc_companion_app.AppConfig;
import com.meldatec.mobile.cfc_companion_app.R;

/**
 * The RecordClient class provides an interface for sending Health Records to the mobile APIs.
 */
public class RecordClient {

    protected static DebugLog log = new DebugLog(true);
    /**
     * Shared by every instance; all payload serialization and reply parsing in this class go
     * through it.
     */
    static Gson gson = buildGson();

    /**
     * Every request reads the auth token, organization id and user id from this; a null session
     * fails when the first request is built.
     */
    SessionConfig session = null;

    /**
     * Checked in every reply handler; while true, replies are dropped and no callback is called.
     */
    private boolean cancelled = false;

    /**
     * Build a gson object with the necessary adapter to handle serializing dates.
     *
     * @return The newly constructed gson object.
     */
    private static Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        builder.excludeFieldsWithoutExposeAnnotation();
        builder.serializeNulls();

        return builder.create();
    }

    /**
     * The records server: the server setting (AppConfig) or the host of the code.
     */
    private static String baseUrl() {
        return AppConfig.server("https://api.example") + "/v1";
    }

    /**
     * Constructor
     *
     * @param session The session in which all data transfer and storage will be managed through.
     */
    public RecordClient(SessionConfig session) {
        this.session = session;
    }

    /**
     * Converts the specified error code into a localized message.
     *
     * @param error The specified error code.
     * @return The message describing the issue and how to solve the error.
     */
    private String getErrorMessage(ErrorCode error) {
        // Starts empty, so an error code without a case below yields an empty message.
        String retValue = "";
        switch (error) {
            case APIErrorCodeInvalidRecordType: {
                // Read through the application context's resources, so the text follows the device
                // locale.
                retValue = BelnovelMobile.getContext().getResources().getString(R.string.missing_record_type);
                break;
            }
            case APIErrorCodeInvalidRecords: {
                retValue = BelnovelMobile.getContext().getResources().getString(R.string.invalid_records);
                break;
            }
            case APIErrorCodeMismatchedRecordTypes: {
                retValue = BelnovelMobile.getContext().getResources().getString(R.string.mismatched_record_type);
                break;
            }
            case APIErrorCodeMissingRecord: {
                retValue = BelnovelMobile.getContext().getResources().getString(R.string.missing_record);
                break;
            }
            case APIErrorCodeMissingRecordID: {
                retValue = BelnovelMobile.getContext().getResources().getString(R.string.missing_record_id);
                break;
            }
        }
        return retValue;
    }

    /**
     * Specifies the error state associated with a health record.
     */
    public enum ErrorCode {
        /**
         * One or more of the records is invalid.
         */
        APIErrorCodeInvalidRecords,
        /**
         * The record has an invalid type attached to it.
         */
        APIErrorCodeInvalidRecordType,
        /**
         * The record is missing a required record ID.
         */
        APIErrorCodeMissingRecordID,
        /**
         * No record was provided.
         */
        APIErrorCodeMissingRecord,
        /**
         * One or records in the method are not of the same type.
         */
        APIErrorCodeMismatchedRecordTypes
    }

    ;

    /**
     * Handles the creation of a multipart/form-data http request for uploading a the Media of a VitalRecord.
     *
     * @param method   The HTTP method to process the request.
     * @param url      The url of the remote resource to be requested.
     * @param file     The file on disk which will be uploaded to the server.
     * @param callback The callback which will be interacted with after processing has completed.
     * @return The future generated from the request.
     */
    private static Future<JSONObject> uploadMedia(String method, String url, File file, AsyncHttpClient.JSONObjectCallback callback) {
        MultipartFormDataBody multipart = new MultipartFormDataBody();
        multipart.addFilePart("media", file);

        AsyncHttpRequest overrideMethod = new AsyncHttpRequest(Uri.parse(url), method);

        overrideMethod.addHeader("Accept", "application/json");
        // Same version header as postJson; change both together.
        overrideMethod.addHeader("Belnovel-Version", "2015-10-01");
        overrideMethod.setBody(multipart);
        overrideMethod.setLogging("AndroidAsync", (log.isVerbose()) ? Log.VERBOSE : Log.ERROR);
        // Every caller discards the returned future; results reach the caller only through
        // callback.
        Future<JSONObject> results = AsyncHttpClient.getDefaultInstance().executeJSONObject(overrideMethod, callback);
        return results;
    }

    /**
     * Handles the creation and processing of a json http request.
     *
     * @param method   The HTTP method to process the request.
     * @param url      The url of the remote resource to be requested.
     * @param payload  The JSON payload to be embedded into the request.
     * @param callback The callback which will be interacted with after processing has completed.
     * @return The future generated from the request.
     */
    private static Future<JSONObject> postJson(String method, String url, String payload, AsyncHttpClient.JSONObjectCallback callback) {
        StringBody body = new StringBody(payload);

        AsyncHttpRequest overrideMethod = new AsyncHttpRequest(Uri.parse(url), method);

        overrideMethod.addHeader("Content-Type", "application/json");
        overrideMethod.addHeader("Accept", "application/json");
        // Same version header as uploadMedia; change both together.
        overrideMethod.addHeader("Belnovel-Version", "2015-10-01");
        overrideMethod.setBody(body);
        overrideMethod.setLogging("AndroidAsync", (log.isVerbose()) ? Log.VERBOSE : Log.ERROR);
        Future<JSONObject> results = AsyncHttpClient.getDefaultInstance().executeJSONObject(overrideMethod, callback);
        return results;
    }

    /**
     * Constructs a record set from the specified JSONObject.
     *
     * @param jsonSchedules The JSONObject which contains a record set.
     * @return The resulting record set.
     */
    VitalRecord parseRecord(JSONObject jsonSchedules) {
        // Returns null for null input or when no known type name is a top-level key.
        VitalRecord results = null;
        if (jsonSchedules == null) {
            return results;
        }

        // Types are tried in enum declaration order; the first key that parses wins and ends the
        // loop.
        for (VitalRecord.RecordType type : VitalRecord.RecordType.values()) {
            // None marks an untyped record (see getRecordTypeError) and is never looked up as a
            // key.
            if (type == VitalRecord.RecordType.None) {
                continue;
            }
            if (jsonSchedules.has(type.getName())) {
                try {
                    results = gson.fromJson(jsonSchedules.getJSONObject(type.getName()).toString(), type.getRecordClass());
                    break;
                } catch (JSONException e) {
                    log.error("[HTTP] Deserialize JsonSyntaxException " + e.toString());
                }
            }
        }

        return results;
    }

    /**
     * Constructs an ApiResult from the specified http parameters.
     *
     * @param response An AndroidAsyncHttp response object.
     * @param result   A json object to be converted into an api result.
     * @param e        Any Exception that may have occured during the transfer.
     * @param id       The activity ID of the record to be processed
     * @return The ApiResult generated from the provided parameters.
     */
    private ApiResponse parseResponse(AsyncHttpResponse response, JSONObject result, Exception e, String id) {
        ApiResponse retValue = null;
        // Without a response or body there is no status code; only the id and a warning are set.
        if (response == null || result == null) {
            log.error("Unable to process result because it is null!");
            retValue = new ApiResponse();
            // Every branch puts the record's activity id into the error text field.
            retValue.setErrorText(id);
            retValue.setWarningText("Unable to process result because it is null!");
            return retValue;
        }

        int code = response.code();

        // With an exception the body is ignored; only its message and the status code are kept.
        if (null == e) {
            retValue = gson.fromJson(result.toString(), ApiResponse.class);
            retValue.setErrorText(id);
            retValue.setStatusCode(code);
        } else {
            retValue = new ApiResponse();
            retValue.setMessage(e.getMessage());
            retValue.setStatusCode(code);
            retValue.setErrorText(id);
        }

        return retValue;
    }

    /**
     * Constructs an ApiResult from the specified http parameters.
     *
     * @param response An AndroidAsyncHttp response object.
     * @param result   A json object to be converted into an api result.
     * @param e        Any Exception that may have occured during the transfer.
     * @param id       The activity ID of the record to be processed
     * @return The ApiResult generated from the provided parameters.
     */
    private RecordResult parseMediaResult(AsyncHttpResponse response, JSONObject result, Exception e, String id) {
        RecordResult retValue = null;
        if (response == null || result == null) {
            log.error("Unable to process result because it is null!");
            retValue = new RecordResult();
            retValue.setErrorText(id);
            retValue.setWarningText("Unable to process result because it is null!");
            return retValue;
        }

        int code = response.code();

        if (null == e) {
            // Deserializing into RecordResult rather than ApiResponse fills the media field that
            // addMediaAsync reads.
            retValue = gson.fromJson(result.toString(), RecordResult.class);
            retValue.setErrorText(id);
            retValue.setStatusCode(code);
        } else {
            retValue = new RecordResult();
            retValue.setMessage(e.getMessage());
            retValue.setStatusCode(code);
            retValue.setErrorText(id);
        }

        return retValue;
    }

    /**
     * Retrieves the best guess error state (if any) associated with the provided VitalRecord.
     *
     * @param record The provided VitalRecord to be tested for validity.
     * @return The corresponding error state (if any).
     */
    private ErrorCode getRecordError(VitalRecord record) {
        // Checks only that a record and a type exist; the record id is not checked here.
        return getRecordTypeError(record);
    }

    /**
     * Validates the record's type, then sends the record to be added to the API.
     *
     * @param record   The record to be added to the API
     * @param callback The callback which will be interacted with after processing has completed.
     */
    private void addRecordAsync(final VitalRecord record, final WeakReference<RecordCallback> callback) {
        // On a validation error the callback runs at once on the caller's thread and no request is
        // sent.
        ErrorCode error = getRecordError(record);
        if (error != null) {
            RecordCallback apiCallback = callback.get();
            if (apiCallback != null) {
                ApiResponse retValue = new ApiResponse();
                retValue.setWarningText(getErrorMessage(error));
                apiCallback.deliver(record, retValue);
            } else {
                log.warn("[HTTP] apiCallback in addRecordResponse is null");
            }
            return;
        }

        // false serializes only this record as an object, not an array.
        String payload = buildPayload(session.getAuthToken(), false, record);
        // For organization "o", user "u" and a type named "t" this gives
        // ".../organizations/o/users/u/t.json".
        String url = baseUrl() + "/organizations/" + session.getOrganizationId() + "/users/" + session.getUserId() + "/" + record.getType().getName() + ".json";
        postJson("POST", url, payload, new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse response, JSONObject result) {
                RecordCallback apiCallback = callback.get();
                // A collected callback or a cancelled client drops the reply silently.
                if (apiCallback == null || cancelled) {
                    return;
                }

                ApiResponse retValue = parseResponse(response, result, e, record.getActivityId());

                // Whenever a body arrives, even an error body, the delivered record is the one
                // parsed from it; it is null if the body holds no known type key.
                VitalRecord newRecord = record;
                if (result != null) {
                    newRecord = parseRecord(result);
                }

                apiCallback.deliver(newRecord, retValue);
            }
        });
    }

    /**
     * Validates the record's type and record ID, then sends the record to be updated in the API.
     *
     * @param record   The record to be updated in the API
     * @param callback The callback which will be interacted with after processing has completed.
     */
    private void updateRecordAsync(final VitalRecord record, final WeakReference<RecordCallback> callback) {
        // Updates need both a type and a non-empty record id, because the id is part of the path.
        ErrorCode error = getRecordIdError(record);
        if (error != null) {
            RecordCallback apiCallback = callback.get();
            if (apiCallback != null) {
                ApiResponse retValue = new ApiResponse();
                retValue.setWarningText(getErrorMessage(error));
                apiCallback.deliver(record, retValue);
            } else {
                log.warn("[HTTP] apiCallback in updateRecordResponse is null");
            }
            return;
        }

        String payload = buildPayload(session.getAuthToken(), false, record);
        // Same as the add URL plus "/" and the record id before ".json".
        String url = baseUrl() + "/organizations/" + session.getOrganizationId() + "/users/" + session.getUserId() + "/" + record.getType().getName() + "/" + record.getRecordId() + ".json";
        postJson("PUT", url, payload, new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse response, JSONObject result) {
                RecordCallback apiCallback = callback.get();
                if (apiCallback == null || cancelled) {
                    return;
                }

                ApiResponse retValue = parseResponse(response, result, e, record.getActivityId());

                VitalRecord newRecord = record;
                if (result != null) {
                    newRecord = parseRecord(result);
                }

                apiCallback.deliver(newRecord, retValue);
            }
        });
    }

    /**
     * Validates the record's type and record ID, then uploads the media file and attaches it to the record.
     *
     * @param record   The record which receives the media
     * @param media    The file to be uploaded.
     * @param callback The callback which will be interacted with after processing has completed.
     */
    private void addMediaAsync(final VitalRecord record, final File media, final WeakReference<RecordCallback> callback) {
        ErrorCode error = getRecordIdError(record);
        if (error != null) {
            RecordCallback apiCallback = callback.get();
            if (apiCallback != null) {
                ApiResponse retValue = new ApiResponse();
                retValue.setWarningText(getErrorMessage(error));
                apiCallback.deliver(record, retValue);
            } else {
                log.warn("[HTTP] apiCallback in addRecordResponse is null");
            }
            return;
        }

        uploadMedia("POST", baseUrl() + "/organizations/" + session.getOrganizationId() + "/users/" + session.getUserId() + "/" + record.getType().getName() + "/" + record.getRecordId() + "/media?authentication_token=" + session.getAuthToken(), media, new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse response, JSONObject result) {
                RecordCallback apiCallback = callback.get();
                if (apiCallback == null || cancelled) {
                    return;
                }

                RecordResult retValue = parseMediaResult(response, result, e, record.getActivityId());

                // The original record is changed in place and delivered, unlike add and update,
                // which deliver a record parsed from the reply.
                if (retValue.media != null) {
                    if (record.getDataPoints() == null) {
                        record.setDataPoints(new DataPoint[]{retValue.media});
                    } else {
                        // Copies into a growable list so the new media point goes after the
                        // existing data points.
                        List<DataPoint> points = new ArrayList<>(Arrays.asList(record.getDataPoints()));
                        points.add(retValue.media);
                        DataPoint[] stubs = new DataPoint[points.size()];
                        record.setDataPoints(points.toArray(stubs));
                    }
                }

                apiCallback.deliver(record, retValue);
            }
        });
    }

    /**
     * Validates the record's type, then sends the record to be updated through the activity id route.
     *
     * @param record   The record to be updated in the API
     * @param callback The callback which will be interacted with after processing has completed.
     */
    private void updateActivityAsync(final VitalRecord record, final WeakReference<RecordCallback> callback) {
        ErrorCode error = getRecordError(record);
        if (error != null) {
            RecordCallback apiCallback = callback.get();
            if (apiCallback != null) {
                ApiResponse retValue = new ApiResponse();
                retValue.setWarningText(getErrorMessage(error));
                apiCallback.deliver(record, retValue);
            } else {
                log.warn("[HTTP] apiCallback in addRecordResponse is null");
            }
            return;
        }

        String payload = buildPayload(session.getAuthToken(), false, record);
        // Addresses the record by activity id and, unlike the other routes, has no ".json" suffix.
        String url = baseUrl() + "/organizations/" + session.getOrganizationId() + "/users/" + session.getUserId() + "/" + record.getType().getName() + "/activity_id/" + record.getActivityId();
        postJson("PUT", url, payload, new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse response, JSONObject result) {
                RecordCallback apiCallback = callback.get();
                if (apiCallback == null || cancelled) {
                    return;
                }

                ApiResponse retValue = parseResponse(response, result, e, record.getActivityId());

                VitalRecord newRecord = record;
                if (result != null) {
                    newRecord = parseRecord(result);
                }

                apiCallback.deliver(newRecord, retValue);
            }
        });
    }

    /**
     * Constructs a JSON payload with the specified token and health records.
     *
     * @param token        The user token
     * @param debug        Serializes all records as an array when true, otherwise only the first record.
     * @param healthRecord The record that will added to the payload.
     * @return A JSON payload containing the specified token and health records (if they are defined).
     */
    String buildPayload(final String token, final boolean debug, final VitalRecord... healthRecord) {
        // The token is the only entry, so the payload never has more than one key besides the
        // record.
        return serializeToJson(new HashMap<String, String>() {
            {
                put("authentication_token", token);
            }
        }, debug, healthRecord);
    }

    /**
     * Validates that the record ID has been defined.
     *
     * @param record The provided VitalRecord to be tested for validity.
     * @return The corresponding error state (if any).
     */
    private ErrorCode getRecordIdError(VitalRecord record) {
        ErrorCode retValue;
        if ((retValue = getRecordTypeError(record)) != null) {
            return retValue;
        }

        // A null or empty record id counts as missing.
        if (record.getRecordId() == null || record.getRecordId().isEmpty()) {
            return ErrorCode.APIErrorCodeMissingRecordID;
        }
        return null;
    }

    /**
     * Validates that a health record type has been set.
     *
     * @param record The provided VitalRecord to be tested for validity.
     * @return The corresponding error state (if any).
     */
    private ErrorCode getRecordTypeError(VitalRecord record) {
        if (record == null) {
            return ErrorCode.APIErrorCodeMissingRecord;
        }

        // getType() must not return null here.
        if (record.getType().equals(VitalRecord.RecordType.None)) {
            return ErrorCode.APIErrorCodeInvalidRecordType;
        }

        return null;
    }

    /**
     * Converts the specified entries and records to a JSON object.
     *
     * @param entries The list of key pairs to be converted to a JSON object.
     * @return A JSON object representation of the supplied parameters.
     */
    String serializeToJson(Map<String, String> entries, boolean debug, VitalRecord... healthRecords) {
        String results = null;
        // Null or empty entries yield a null payload even when records are given.
        if (entries == null || entries.isEmpty()) {
            return results;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{");

        // Token "k" and a record of a type named "t" give {"t" : {...},"authentication_token" :
        // "k"}.
        if (healthRecords != null && healthRecords.length > 0) {
            builder.append("\"");
            // The key comes from the first record only; in debug mode every record goes into one
            // array under that key.
            builder.append(healthRecords[0].getType().getName());
            builder.append("\" : ");

            if (debug) {
                builder.append(gson.toJson(healthRecords));
            } else {
                builder.append(gson.toJson(healthRecords[0]));
            }

            builder.append(",");
        }

        for (Map.Entry<String, String> entry : entries.entrySet()) {
            builder.append("\"");
            builder.append(entry.getKey());
            builder.append("\" : \"");
            builder.append(entry.getValue());
            builder.append("\"");
            builder.append(",");
        }

        // Removes the trailing comma; entries is non-empty, so at least one comma was appended.
        builder.deleteCharAt(builder.length() - 1);

        builder.append("}");

        results = builder.toString();

        return results;
    }

    /**
     * Adds the record to the API.  Ensure that the record has been tagged with one of the predefined health record types prior to submission.
     *
     * @param record   The VitalRecord to be added to the API
     * @param callback The callback which will be interacted with after processing has completed.
     */
    public void addRecord(final VitalRecord record, RecordCallback callback) {
        // Only a weak reference is kept; if the caller holds no other reference, the callback can
        // be collected and the reply is then dropped with no error.
        addRecordAsync(record, new WeakReference<>(callback));
    }

    /**
     * Updates the specified health record if it exists.  Ensure that the record has been tagged with a record ID and one of the predefined health record types prior to submission otherwise it will be rejected.
     *
     * @param record   The VitalRecord to be updated to the API
     * @param callback The callback which will be interacted with after processing has completed.
     */
    public void updateRecord(final VitalRecord record, RecordCallback callback) {
        updateRecordAsync(record, new WeakReference<>(callback));
    }

    /**
     * Updates the specified health record if it exists using the activity id to locate the existing record.  Ensure that the record has been tagged with one of the predefined health record types prior to submission otherwise it will be rejected.
     *
     * @param record   The VitalRecord to be updated to the API
     * @param callback The callback which will be interacted with after processing has completed.
     */
    public void updateActivity(final VitalRecord record, RecordCallback callback) {
        updateActivityAsync(record, new WeakReference<>(callback));
    }

    /**
     * Adds the media file to the specified record.
     *
     * @param record   The VitalRecord to have the media attached.  Must have a record id defined for the filed to be added.
     * @param file     The file to be uploaded.
     * @param callback The callback which will be interacted with after processing has completed.
     */
    void addMedia(final VitalRecord record, final File file, final RecordCallback callback) {
        addMediaAsync(record, file, new WeakReference<>(callback));
    }

    /**
     * Serializer adapter for modifying how the Gson library handles Dates.
     */
    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        /**
         * Both directions use DateFormats.getDateFormat(), so its pattern sets the wire format of
         * every Date field; a ParseException is rethrown wrapped in JsonParseException.
         */
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                return DateFormats.getDateFormat().parse(json.getAsString());
            } catch (ParseException e) {
                throw new JsonParseException(e);
            }
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(DateFormats.getDateFormat().format(src));
        }
    }
}
