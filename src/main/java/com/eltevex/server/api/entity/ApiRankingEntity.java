package com.eltevex.server.api.entity;

/**
 * Ranking criteria (type: HallOffAmeWeek or HallOffAmeMonth) and one ranked user.
 */
public class ApiRankingEntity extends ApiBaseEntity {
    private static final long serialVersionUID = 1L;
    private String type;
    private String userName;
    private String userIconName;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIconName() {
        return userIconName;
    }

    public void setUserIconName(String userIconName) {
        this.userIconName = userIconName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
