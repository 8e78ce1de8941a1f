package com.evromex.jsp.model;

import java.util.List;

/**
 * Holds a plain list of Strings, returned as-is by getList.
 */
public class OprYear {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
