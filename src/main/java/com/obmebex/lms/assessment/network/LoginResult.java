/*
 * Reply shape parsed from school server JSON; a reply without a code field keeps the default 0,
 * which equals SUCCESS_CODE and so counts as success.
 */
package com.obmebex.lms.assessment.network;

public class LoginResult {

    public static final int SUCCESS_CODE = 0;

    public static final int FAILURE_CODE = 1;

    public int code;

    public String sessionId;

    public String message;
}
