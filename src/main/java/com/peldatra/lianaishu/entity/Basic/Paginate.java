/*
 * Holds one page of a list result: the total count, and the current page still as JSON array text,
 * which the caller parses into its own element type.
 */
package com.peldatra.lianaishu.entity.Basic;

/* 分页数据
 * */
public class Paginate {
    int total;//总条数
    String data;//当前页数据 JSON数组文本

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
