package com.meldatec.mobile.cfc_companion_app.network.api;

import com.meldatec.mobile.cfc_companion_app.domain.preAuth.ContactUsDomain;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.Email;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.Regions;

import h.d_2;
import h.a0.f_2;
import h.a0.g_2;
import h.a0.o;
import h.a0.t;

public interface PreAuthApi {

    /**
     * The order differs from validateEmail: email comes first here, clientId first there.
     */
    @g_2("/v1/validEmployeeEmails")
    d_2<Void> validateEmployeeEmail(@t(value = "email", encoded = true) String email, @t(value = "clientId", encoded = true) Integer clientId);

    /**
     * Both calls return no body, so callers judge the outcome from the call result alone.
     */
    @g_2("/v1/validEmails")
    d_2<Void> validateEmail(@t(value = "clientId", encoded = true) Integer clientId, @t(value = "email", encoded = true) String email, @t(value = "isEmployee", encoded = true) Boolean isEmployee);

    @f_2("/v1/preauth/regions")
    d_2<Regions> getRegions();

    @o("/v1/contact")
    d_2<Void> contactUs(@h.a0.a ContactUsDomain contactUsDomain);

    @o("/v1/preauth/forgotPassword")
    d_2<Void> forgotPassword(@h.a0.a Email email);
}
