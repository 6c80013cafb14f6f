/*
 * Holds the HTTP Unauthorized status code as a reassignable static integer.
 */
package com.albetro.albetro_merchant.Constants;

public class ErrorConstants {

    public static int UNAUTHORIZED = 401;

}
