/*
 * Stand-in for the Facebook SDK's FacebookRequestError (com.facebook): why a stand-in GraphRequest
 * had no answer.
 */
package com.facebook;

/**
 * Holds only a category, without the SDK's error code and message getters.
 */
public class FacebookRequestError {
    public enum Category {
        LOGIN_RECOVERABLE,
        TRANSIENT,
        OTHER
    }

    private final Category category;

    FacebookRequestError(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
