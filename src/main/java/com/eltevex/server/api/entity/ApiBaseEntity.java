/*
 * Serializable base for the API entities. It carries paging input (start position and page size,
 * both held as strings), a comma-separated sort text, a total count, and an error code with its
 * message. Subclasses add their own fields. The two sort helpers build up orderBy across calls,
 * each appending to whatever text is already there.
 */
package com.eltevex.server.api.entity;

import java.io.Serializable;

public class ApiBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private  int allCount;
    private int errorCode;
    private String errorMessage;
    private String orderBy;

    private String startPos;
    private String pageSize;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getStartPos() {
        return startPos;
    }

    public void setStartPos(String startPos) {
        this.startPos = startPos;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
    /**
     * Joins the fields with commas and adds one " asc" after the last, so {"a","b"} yields "a,b
     * asc". An existing non-empty orderBy is kept, and the new text follows a comma.
     */
    public void setOrderByAsc(String [] arrFileds){
        StringBuffer buffer = new StringBuffer();
        for(int i =0 ; i<arrFileds.length;i++){
            if(i>0){
                buffer.append(",");
            }
            buffer.append(arrFileds[i]);
        }
        buffer.append(" asc");
        if(orderBy != null && !"".equals(orderBy)){
            orderBy = orderBy+","+buffer.toString();
        }else{
            orderBy = buffer.toString();
        }
    }

    /**
     * Unlike the ascending form, each field gets its own " desc", so {"a","b"} yields "a desc,b
     * desc". Calling this after setOrderByAsc({"c"}) gives "c asc,a desc,b desc".
     */
    public void setOrderByDesc(String [] arrFileds){
        StringBuffer buffer = new StringBuffer();
        for(int i =0 ; i<arrFileds.length;i++){
            if(i>0){
                buffer.append(",");
            }
            buffer.append(arrFileds[i]+" desc");
        }

        if(orderBy != null && !"".equals(orderBy)){
            orderBy = orderBy+","+buffer.toString();
        }else{
            orderBy = buffer.toString();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Sets the code and the message in one call, so a caller can record both at once.
     */
    public void initError(int errorCode,String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
