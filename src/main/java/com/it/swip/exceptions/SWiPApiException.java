/*
 * Turns an ApiError from the server into an unchecked exception. The code, message and description
 * are copied once in the constructor, and getMessage builds its text from those copies rather than
 * returning the string passed to the superclass.
 */
package com.it.swip.exceptions;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiError;

/**
 * Обобщённый класс исключения для ошибок, возвращённых сервером
 */
public class SWiPApiException extends RuntimeException {
    private Integer code;
    private String description;
    private String message;

    public SWiPApiException(ApiError apiError) {
        super(apiError.getMessage());
        code = apiError.getCode();
        message = apiError.getMessage();
        description = apiError.getDescription();
    }

    public String getMessageText() {
        return message;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getMessage() {
        // Only non-null parts are joined with ", ". For example, code 404, message "Not found" and
        // a null description give "code: 404, message: Not found"; if all three are null the
        // result is an empty string.
        List<String> list = new ArrayList<>();
        if (getCode() != null) list.add("code: " + getCode());
        if (getMessageText() != null) list.add("message: " + getMessageText());
        if (getDescription() != null) list.add("description: " + getDescription());
        return String.join(", ", list);
    }
}
