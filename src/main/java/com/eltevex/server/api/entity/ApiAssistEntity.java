package com.eltevex.server.api.entity;

/**
 * One praise: who praised (assistsUserId), whose object (whatAssistUserId), its type and id.
 */
public class ApiAssistEntity extends ApiBaseEntity {
    private static final long serialVersionUID = 1L;
    private String assistsUserId;
    private String whatAssistUserId;
    private String assistsType; // D00401 note
    private String assistsBizId;

    public String getAssistsUserId() {
        return assistsUserId;
    }

    public void setAssistsUserId(String assistsUserId) {
        this.assistsUserId = assistsUserId;
    }

    public void setWhatAssistUserId(String whatAssistUserId) {
        this.whatAssistUserId = whatAssistUserId;
    }

    public void setAssistsType(String assistsType) {
        this.assistsType = assistsType;
    }

    public String getAssistsBizId() {
        return assistsBizId;
    }

    public void setAssistsBizId(String assistsBizId) {
        this.assistsBizId = assistsBizId;
    }
}
