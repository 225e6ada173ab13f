/*
 * Stand-in for Android-Validator's NotEmptyValidator (not served by a registry): fails on text
 * that is empty or only blanks.
 */
package com.throrinstudio.android.common.libs.validator.validator;

import android.content.Context;

import com.throrinstudio.android.common.libs.validator.AbstractValidator;

public class NotEmptyValidator extends AbstractValidator {

    private static final String DEFAULT_MESSAGE = "此项不能为空";

    public NotEmptyValidator(Context c) {
        super(c, DEFAULT_MESSAGE);
    }

    public NotEmptyValidator(Context c, int errorMessageRes) {
        super(c, errorMessageRes);
    }

    @Override
    public boolean isValid(String value) {
        return value != null && value.trim().length() > 0;
    }
}
