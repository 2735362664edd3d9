/*
 * Maps locale strings to short language codes through one shared lookup table.
 */
package com.meldatec.mobile.cfc_companion_app.domain.clients;

import java.util.HashMap;
import java.util.Map;

public class UserLanguageMapper {

    private final static Map<String, String> languageMap = new HashMap<>();

    /**
     * The map is static but filled by each constructor call. Repeated calls put the same pairs
     * again, so its contents do not change.
     */
    public UserLanguageMapper() {
        languageMap.put("en_US", "en");
        languageMap.put("es_US", "es");
        languageMap.put("in_ID", "id");
        languageMap.put("ko_KR", "ko");
        languageMap.put("nl_NL", "nl");
        languageMap.put("th_TH", "th");
        languageMap.put("tr_TR", "tr");
        // Keys follow the Locale.toString form, where a script is appended after "_#".
        languageMap.put("zh_CN_#Hans", "zhHans");
        languageMap.put("zh_TW_#Hant", "zhHant");
    }

    public String getMappedValue(String code) {
        // Returns null for any code not listed, such as "fr_FR"; "es_US" gives "es".
        return languageMap.get(code);
    }
}
