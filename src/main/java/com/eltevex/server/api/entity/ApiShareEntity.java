package com.eltevex.server.api.entity;

/**
 * One share: who shared, whose object, its type and id.
 */
public class ApiShareEntity extends ApiBaseEntity {
    private static final long serialVersionUID = 1L;
    private String shareUserId;
    private String whatShareUserId;
    private String shareType; // D00501 note
    private String shareBizId;

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setWhatShareUserId(String whatShareUserId) {
        this.whatShareUserId = whatShareUserId;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareBizId() {
        return shareBizId;
    }

    public void setShareBizId(String shareBizId) {
        this.shareBizId = shareBizId;
    }
}
