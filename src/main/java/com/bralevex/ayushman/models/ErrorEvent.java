package com.bralevex.ayushman.models;

/**
 * Posted on the bus when a request fails, with a code and the failure's message.
 */
public class ErrorEvent {
    private int code;
    private String message;

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
