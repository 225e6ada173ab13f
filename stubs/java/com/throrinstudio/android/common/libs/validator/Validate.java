/*
 * Stand-in for Android-Validator's Validate (not served by a registry). Written from its callers
 * (ContactsActivity, ContactListActivity, UploadQuestionActivity, bbs/BBSUploadActivity): checks
 * a TextView's text against each added validator; the first that fails puts its message on the
 * field as its error, and a pass clears the error.
 */
package com.throrinstudio.android.common.libs.validator;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Validate {

    private final TextView mSource;
    private final List<AbstractValidator> mValidators = new ArrayList<>();

    public Validate(TextView source) {
        mSource = source;
    }

    public void addValidator(AbstractValidator validator) {
        mValidators.add(validator);
    }

    public boolean isValid() {
        String value = mSource.getText().toString();
        for (AbstractValidator validator : mValidators) {
            if (!validator.isValid(value)) {
                mSource.setError(validator.getMessage());
                mSource.requestFocus();
                return false;
            }
        }
        mSource.setError(null);
        return true;
    }
}
