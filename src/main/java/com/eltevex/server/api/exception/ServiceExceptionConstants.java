/*
 * Integer status codes, one public constant each, running from 0 for a normal result up to 6 for a
 * parse failure, with the meanings listed in the comment below.
 */
package com.eltevex.server.api.exception;

public class ServiceExceptionConstants {
    /**
     *  0 代表正常;
     *  1 代表警告
     *  2 代表未知异常;
     *  3 代表校验异常;
     *  4 代表客户端调用异常
     *  5 代表memcached 服务出现异常
     *  6 代表解析异常
     */
    public static final int NORMAL_STATUS=0;

    public static final int WARNING_STATUS=1;

    public static final int UNKNOWN_SERVICE_ERROR=2;

    public static final int VALIDATION_ERROR=3;

    public static final int CLIENT_ERROR=4;

    public static final int MEMCACHED_ERROR=5;

    public static final int PARSE_ERROR=6;
}
