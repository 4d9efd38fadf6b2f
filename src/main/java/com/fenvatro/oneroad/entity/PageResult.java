/*
 * Adds paging state to the message result: page size, page number, page count and a next-page
 * flag.
 */
package com.fenvatro.oneroad.entity;

public class PageResult extends CommonResult{
    public int pageSize;
    public boolean next;
    public int pageNo;
    public int pageCounts;
}
