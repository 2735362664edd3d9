package com.meldatec.mobile.cfc_companion_app.network.api;

import com.meldatec.mobile.cfc_companion_app.domain.clients.ClientResponse;

import h.d_2;
import h.a0.f_2;
import h.a0.t;

public interface ClientApi {

    /**
     * The name value is flagged encoded, so pass it already escaped.
     */
    @f_2("/v1/clients")
    d_2<ClientResponse> getClients(@t(value = "name", encoded = true)String clientName);

}
