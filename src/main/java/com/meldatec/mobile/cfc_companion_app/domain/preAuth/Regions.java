package com.meldatec.mobile.cfc_companion_app.domain.preAuth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The reply of GET /v1/preauth/regions. The list is read from the key "properties", the key the
 * app's other reader of this reply (networking.miscellaneous.RegionWrapper) uses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Regions {
    @JsonProperty("properties")
    private List<Region> regions;

    public List<Region> getRegions() { return regions; }
}
