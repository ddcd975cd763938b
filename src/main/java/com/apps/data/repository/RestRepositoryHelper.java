/*
 * Turns failed REST outcomes into calls on a RepositoryRestCallback, taking the user-facing texts
 * from BaseError. Failures that have no HTTP status go to onFailure, and those that carry a status
 * code go to onServerError with the code passed through. Each method wraps its text in a new
 * Exception, so the callback gets a message rather than the original exception. The one exception
 * is the non-IO branch of onFailure, which attaches the throwable as the cause.
 */
package com.apps.data.repository;

import com.apps.data.source.remote.response.BaseError;
import com.apps.domain.base.RepositoryRestCallback;

import java.io.IOException;

public class RestRepositoryHelper {

    public static void dataNotSuccessful(RepositoryRestCallback callback, String message) {
        if (message == null || message.isEmpty()) {
            message = BaseError.ERROR;
        }
        callback.onFailure(new Exception(message));
    }

    /**
     * The status code alone picks the message through BaseError.getMessage, so a 404 reports
     * ERROR_NOT_FOUND.
     */
    public static void responseNotSuccessful(RepositoryRestCallback callback, int code) {
        String message = BaseError.getMessage(code);
        callback.onServerError(new Exception(message), code);
    }

    public static void responseNotSuccessful(RepositoryRestCallback callback, String message, int code) {
        if (message == null || message.isEmpty()) {
            message = BaseError.ERROR;
        }
        callback.onServerError(new Exception(message), code);
    }

    /**
     * Prints the trace locally but always reports the generic server text, whatever e contains.
     */
    public static void onException(RepositoryRestCallback callback, Exception e, int code) {
        e.printStackTrace();
        callback.onServerError(new Exception(BaseError.ERROR_SERVER), code);
    }


    /**
     * An IOException, such as a lost connection, maps to the connection text with no cause
     * attached; any other throwable keeps t as the cause.
     */
    public static void onFailure(RepositoryRestCallback callback, Throwable t) {
        String message = "";
        try {
            if (t instanceof IOException) {
                message = BaseError.ERROR_CONNECTION;
                callback.onFailure(new Exception(message));
            } else {
                message = BaseError.ERROR;
                callback.onFailure(new Exception(message, t));
            }
        } catch (Exception e) {
            callback.onFailure(new Exception(BaseError.ERROR, t));
        }
    }

}
