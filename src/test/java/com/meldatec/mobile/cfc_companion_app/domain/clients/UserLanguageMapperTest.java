/*
 * Checks that UserLanguageMapper turns device locale strings, script tags included, into client
 * language codes. It must return null for a locale it has no mapping for, here fr_FR.
 */
package com.meldatec.mobile.cfc_companion_app.domain.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UserLanguageMapperTest {
    @Test
    public void mapsDeviceLocalesToClientLanguages() {
        UserLanguageMapper mapper = new UserLanguageMapper();
        assertEquals("zhHans", mapper.getMappedValue("zh_CN_#Hans"));
        assertEquals("id", mapper.getMappedValue("in_ID"));
        assertNull(mapper.getMappedValue("fr_FR"));
    }
}
