/*
 * Carries a contact form's sender, text and subject as a Jackson bean; each field is written under
 * the key named in its annotation, and a field never set stays null.
 */
package com.meldatec.mobile.cfc_companion_app.domain.preAuth;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of POST /v1/contact: {"from", "content", "subject"}.
 */
public class ContactUsDomain {
    @JsonProperty("from")
    private String from;
    @JsonProperty("content")
    private String content;
    @JsonProperty("subject")
    private String subject;

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
}
