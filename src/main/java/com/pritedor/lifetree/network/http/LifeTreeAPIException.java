/*
 * Unchecked exception pairing a message with a numeric errorCode that HttpObserver reads back.
 */
package com.pritedor.lifetree.network.http;

public class LifeTreeAPIException extends RuntimeException{

    public int errorCode;

    public LifeTreeAPIException(int code, String message) {
        super(message);
        errorCode = code;
    }
}
