/*
 * Declares endpoints that take no credentials: checking an email against a client, listing
 * regions, sending a contact form and requesting a password reset.
 */
package com.meldatec.mobile.cfc_companion_app.network.api;

import com.meldatec.mobile.cfc_companion_app.domain.preAuth.ContactUsDomain;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.Email;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.Regions;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PreAuthApi {

    /**
     * HEAD returns no body, so the outcome is read only from the status code. encoded = true sends
     * each value as given, so the caller must percent-encode it.
     */
    @HEAD("/v1/validEmployeeEmails")
    Call<Void> validateEmployeeEmail(@Query(value = "email", encoded = true) String email, @Query(value = "clientId", encoded = true) Integer clientId);

    /**
     * The argument order differs from validateEmployeeEmail: clientId comes first here, then email
     * and isEmployee.
     */
    @HEAD("/v1/validEmails")
    Call<Void> validateEmail(@Query(value = "clientId", encoded = true) Integer clientId, @Query(value = "email", encoded = true) String email, @Query(value = "isEmployee", encoded = true) Boolean isEmployee);

    @GET("/v1/preauth/regions")
    Call<Regions> getRegions();

    @POST("/v1/contact")
    Call<Void> contactUs(@Body ContactUsDomain contactUsDomain);

    @POST("/v1/preauth/forgotPassword")
    Call<Void> forgotPassword(@Body Email email);
}
