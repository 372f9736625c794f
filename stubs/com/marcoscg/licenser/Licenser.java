// Stand-in for Licenser (library not served), written from the app's calls: builds the notices
// page as HTML, the notice title and then each library given, in call order, with its link and
// licence name.
package com.marcoscg.licenser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Licenser {

    private String noticeTitle = "";
    private final List<Library> libraries = new ArrayList<>();

    public Licenser setCustomNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle == null ? "" : noticeTitle;
        return this;
    }

    public Licenser setLibrary(Library library) {
        libraries.add(library);
        return this;
    }

    // The page holds no '#' or '%' of its own, since a WebView given it through loadData would read
    // them as URL syntax.
    public String getHTMLContent() {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<style>body{font-family:sans-serif;margin:16px;color:rgb(33,33,33);}")
                .append("li{margin-bottom:12px;}a{color:rgb(21,101,192);word-break:break-all;}")
                .append(".license{color:rgb(97,97,97);}</style></head><body>");
        html.append("<h3>").append(TextUtils.htmlEncode(noticeTitle)).append("</h3><ul>");
        for (Library library : libraries) {
            String url = library.url == null ? "" : TextUtils.htmlEncode(library.url);
            html.append("<li><b>").append(TextUtils.htmlEncode(String.valueOf(library.name))).append("</b><br>")
                    .append("<a href=\"").append(url).append("\">").append(url).append("</a><br>")
                    .append("<span class=\"license\">")
                    .append(library.license == null ? "" : TextUtils.htmlEncode(library.license.getDisplayName()))
                    .append("</span></li>");
        }
        html.append("</ul></body></html>");
        return html.toString();
    }
}
