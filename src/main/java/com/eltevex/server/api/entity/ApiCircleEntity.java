/*
 * Circle record used both as search criteria and as a result item:
 * IApiCircleServcie.searchCircleByCon takes one as input, and ApiLoadEntity holds lists of them.
 * Every field, including the id, city id and delete flag, is a plain String with a getter and
 * setter. Paging, sorting and error fields come from ApiBaseEntity.
 */
package com.eltevex.server.api.entity;

public class ApiCircleEntity extends ApiBaseEntity {
    private static final long serialVersionUID = 1L;
    private String circleId;
    private String circleIcon;
    private String circleName;
    private String circleType;
    private String cityName;
    private String cityId ;
    private String isDelete ;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }


    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleIcon() {
        return circleIcon;
    }

    public void setCircleIcon(String circleIcon) {
        this.circleIcon = circleIcon;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    /**
     * Static, so it returns this class's own serialVersionUID and hides the one declared in
     * ApiBaseEntity.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
