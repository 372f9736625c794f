// Stand-in for Licenser's License (library not served): the licences a Library can be under,
// with the name shown for each.
package com.marcoscg.licenser;

public enum License {
    APACHE("Apache License 2.0"),
    MIT("MIT License");

    private final String displayName;

    License(String displayName) {
        this.displayName = displayName;
    }

    String getDisplayName() {
        return displayName;
    }
}
