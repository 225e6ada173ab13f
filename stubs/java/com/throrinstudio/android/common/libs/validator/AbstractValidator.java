/*
 * Stand-in for Android-Validator's AbstractValidator (not served by a registry): one rule a
 * field's text must pass, with the message shown on the field when it fails.
 */
package com.throrinstudio.android.common.libs.validator;

import android.content.Context;

public abstract class AbstractValidator {

    private final String mMessage;

    public AbstractValidator(Context c, String message) {
        mMessage = message;
    }

    public AbstractValidator(Context c, int errorMessageRes) {
        this(c, c.getString(errorMessageRes));
    }

    public abstract boolean isValid(String value);

    public String getMessage() {
        return mMessage;
    }
}
