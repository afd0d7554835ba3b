/** Stand-in for the AMap (Gaode) search SDK (not served by Maven Central): an input-tip question, the typed text and the city it is typed in. */
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city == null ? "" : city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
