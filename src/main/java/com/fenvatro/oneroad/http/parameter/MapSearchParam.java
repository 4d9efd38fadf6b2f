/*
 * Holds the optional filter codes for a map search, each kept as a public, mutable string field.
 */
package com.fenvatro.oneroad.http.parameter;

public class MapSearchParam {
    public String l4AreaCode;
    public String l5AreaCode;
    public String sizeCode;
    public String htypeCode;
    public String priceCode;
    public String decorationCode;
}
