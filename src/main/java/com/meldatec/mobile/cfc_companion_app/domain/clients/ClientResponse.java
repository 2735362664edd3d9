/*
 * Jackson envelope pairing a Client with a Metadata object under the keys client and metadata;
 * unknown keys are ignored. The same names sit on the fields and the accessors, so both routes map
 * to one property each.
 */
package com.meldatec.mobile.cfc_companion_app.domain.clients;

import com.meldatec.mobile.cfc_companion_app.domain.metadata.Metadata;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientResponse {

    @JsonProperty("client")
    private Client client;

    @JsonProperty("metadata")
    private Metadata metadata;


    @JsonProperty("client")
    public Client getClient() {
        return client;
    }

    @JsonProperty("metadata")
    public Metadata getMetadata() {
        return metadata;
    }

    @JsonProperty("client")
    public void setClient(Client client) {
        this.client = client;
    }

    @JsonProperty("metadata")
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

}
