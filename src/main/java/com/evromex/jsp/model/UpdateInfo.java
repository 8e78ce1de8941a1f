package com.evromex.jsp.model;

/**
 * Wraps a code and an UpdateInfoBean carrying forceUpdateCode, an update URL and update text.
 */
public class UpdateInfo {

    private int code;
    private UpdateInfoBean updateInfo;

    public int getCode() {
        return code;
    }

    public UpdateInfoBean getUpdateInfo() {
        return updateInfo;
    }

    /**
     * The inner bean's String updateInfo shares its name with the outer field, but it holds the
     * text, not another bean.
     */
    public static class UpdateInfoBean {

        private String forceUpdateCode;
        private String updateUrl;
        private String updateInfo;

        public String getForceUpdateCode() {
            return forceUpdateCode;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }
    }
}
