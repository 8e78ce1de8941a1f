/*
 * Holds only a list of BidPo items, exposed read-only through one getter.
 */
package com.evromex.jsp.model;

import java.util.List;

public class BidBean {

    private List<BidPo> list;

    public List<BidPo> getList() {
        return list;
    }
}
