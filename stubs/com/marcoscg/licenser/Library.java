// Stand-in for Licenser's Library (library not served): one entry of the notices page, a name,
// a link and a licence.
package com.marcoscg.licenser;

public class Library {

    final String name;
    final String url;
    final License license;

    public Library(String name, String url, License license) {
        this.name = name;
        this.url = url;
        this.license = license;
    }
}
