/*
 * Gathers HTTP status constants and Spanish user-facing error texts, and maps a status code to one
 * of those texts.
 */
package com.apps.data.source.remote.response;

import java.io.Serializable;

public class BaseError implements Serializable {

    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int BAD_REQUEST = 400;

    public static final String ERROR = "Se ha producido un error";
    public static final String ERROR_CONNECTION = "Necesitas estar conectado a internet para usar la aplicación";
    public static final String ERROR_UNAUTHORIZED = "Su sesión ha expirado";
    public static final String ERROR_NOT_FOUND = "No disponible";
    public static final String ERROR_FORBIDDEN = "Acceso prohibido";
    public static final String ERROR_CLIENT = "Error de cliente";
    public static final String ERROR_SERVER = "Error de servidor";

    /**
     * Exact matches on 401, 403 and 404 come first; other codes fall through to range checks.
     */
    public static String getMessage(int code) {
        switch (code) {
            case UNAUTHORIZED:
                return ERROR_UNAUTHORIZED;
            case FORBIDDEN:
                return ERROR_FORBIDDEN;
            case NOT_FOUND:
                return ERROR_NOT_FOUND;
            default:
                // Both bounds are exclusive, so 400, 500 and anything from 600 up get ERROR; for
                // example, 418 gives ERROR_CLIENT and 503 gives ERROR_SERVER.
                if (code > BAD_REQUEST && code < 500)
                    return ERROR_CLIENT;
                else if (code > 500 && code < 600)
                    return ERROR_SERVER;
                else
                    return ERROR;
        }
    }


}
