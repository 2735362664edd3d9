/*
 * Declares a client search by name; the name is sent as given, unencoded, so callers must
 * percent-encode it.
 */
package com.meldatec.mobile.cfc_companion_app.network.api;

import com.meldatec.mobile.cfc_companion_app.domain.clients.ClientResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClientApi {

    @GET("/v1/clients")
    Call<ClientResponse> getClients(@Query(value = "name", encoded = true)String clientName);

}
