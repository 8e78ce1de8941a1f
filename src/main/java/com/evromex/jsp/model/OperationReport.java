package com.evromex.jsp.model;

import java.util.List;

/**
 * Holds a list of report entries, each pairing an image URL with a detail URL.
 */
public class OperationReport {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String imgUrl;
        private String detailUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
