/*
 * Carries one detail response: a status code, a message and a DataBean. The DataBean pairs a
 * single commodity record with a list of attachment records. Values move only through setters and
 * getters, with no checks or derived values. Several fields are typed Object, so callers must
 * check their runtime type before casting.
 */
package com.evromex.jsp.model;

import java.util.List;

/**
 * Outer envelope. The caller reads code and msg, then descends through getData into the commodity
 * and its attachment list.
 */
public class CreditMallDetail {

    /**
     * Primitive int, so an unset code reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so getData().getIntegralCommodity() throws
     * NullPointerException if data was never set.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested holder, so instances exist independently of any CreditMallDetail.
     */
    public static class DataBean {

        private IntegralCommodityBean integralCommodity;
        /**
         * Stores the list reference as passed, without copying. Adding to or removing from the
         * caller's list afterwards changes what getCommoLabelUploads returns.
         */
        private List<CommoLabelUploadsBean> commoLabelUploads;

        public IntegralCommodityBean getIntegralCommodity() {
            return integralCommodity;
        }

        public void setIntegralCommodity(IntegralCommodityBean integralCommodity) {
            this.integralCommodity = integralCommodity;
        }

        /**
         * Returns the same list instance that was stored, or null if none was set. Callers must
         * null-check before iterating.
         */
        public List<CommoLabelUploadsBean> getCommoLabelUploads() {
            return commoLabelUploads;
        }

        public void setCommoLabelUploads(List<CommoLabelUploadsBean> commoLabelUploads) {
            this.commoLabelUploads = commoLabelUploads;
        }

        public static class IntegralCommodityBean {

            private int id;
            private String commoName;
            /**
             * Declared as Object, so any value type can be stored. A caller must test with
             * instanceof before casting, or a mismatched type throws ClassCastException.
             */
            private Object commoNum;
            private int commoType;
            /**
             * The int fields (commoType, commoNeedIntegral, commoPrice, commoQuantity,
             * commodityCategoryId, commoState) default to 0. Unset and zero are indistinguishable.
             */
            private int commoNeedIntegral;
            /**
             * An int, so the value holds whole numbers only; any fractional part must already be
             * dropped or scaled before setCommoPrice.
             */
            private int commoPrice;
            private int commoQuantity;
            private int commodityCategoryId;
            private String commoHomePage;
            /**
             * This single Object field is independent of the commoLabelUploads list in DataBean.
             * Setting one does not fill or check the other.
             */
            private Object commoLabelUpload;
            private String commoInstructions;
            private String commoRemark;
            /**
             * commoGiftAmount, commoRuleAmount, commoRuleTimeLimit and commoTimeLimit are all
             * Object. Their runtime type is whatever the setter received, so callers must not
             * assume a number or a String.
             */
            private Object commoGiftAmount;
            private Object commoRuleAmount;
            private Object commoRuleTimeLimit;
            private Object commoTimeLimit;
            /**
             * commoDetail and appCommoDetail are stored separately, with nothing copying one into
             * the other. A caller reading appCommoDetail gets null even when commoDetail is set,
             * unless both were assigned.
             */
            private String commoDetail;
            private String appCommoDetail;
            private int commoState;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCommoName() {
                return commoName;
            }

            public void setCommoName(String commoName) {
                this.commoName = commoName;
            }

            public Object getCommoNum() {
                return commoNum;
            }

            public void setCommoNum(Object commoNum) {
                this.commoNum = commoNum;
            }

            public int getCommoType() {
                return commoType;
            }

            public void setCommoType(int commoType) {
                this.commoType = commoType;
            }

            public int getCommoNeedIntegral() {
                return commoNeedIntegral;
            }

            public void setCommoNeedIntegral(int commoNeedIntegral) {
                this.commoNeedIntegral = commoNeedIntegral;
            }

            public int getCommoPrice() {
                return commoPrice;
            }

            public void setCommoPrice(int commoPrice) {
                this.commoPrice = commoPrice;
            }

            public int getCommoQuantity() {
                return commoQuantity;
            }

            public void setCommoQuantity(int commoQuantity) {
                this.commoQuantity = commoQuantity;
            }

            public int getCommodityCategoryId() {
                return commodityCategoryId;
            }

            public void setCommodityCategoryId(int commodityCategoryId) {
                this.commodityCategoryId = commodityCategoryId;
            }

            public String getCommoHomePage() {
                return commoHomePage;
            }

            public void setCommoHomePage(String commoHomePage) {
                this.commoHomePage = commoHomePage;
            }

            public Object getCommoLabelUpload() {
                return commoLabelUpload;
            }

            public void setCommoLabelUpload(Object commoLabelUpload) {
                this.commoLabelUpload = commoLabelUpload;
            }

            public String getCommoInstructions() {
                return commoInstructions;
            }

            public void setCommoInstructions(String commoInstructions) {
                this.commoInstructions = commoInstructions;
            }

            public String getCommoRemark() {
                return commoRemark;
            }

            public void setCommoRemark(String commoRemark) {
                this.commoRemark = commoRemark;
            }

            public Object getCommoGiftAmount() {
                return commoGiftAmount;
            }

            public void setCommoGiftAmount(Object commoGiftAmount) {
                this.commoGiftAmount = commoGiftAmount;
            }

            public Object getCommoRuleAmount() {
                return commoRuleAmount;
            }

            public void setCommoRuleAmount(Object commoRuleAmount) {
                this.commoRuleAmount = commoRuleAmount;
            }

            public Object getCommoRuleTimeLimit() {
                return commoRuleTimeLimit;
            }

            public void setCommoRuleTimeLimit(Object commoRuleTimeLimit) {
                this.commoRuleTimeLimit = commoRuleTimeLimit;
            }

            public Object getCommoTimeLimit() {
                return commoTimeLimit;
            }

            public void setCommoTimeLimit(Object commoTimeLimit) {
                this.commoTimeLimit = commoTimeLimit;
            }

            public String getCommoDetail() {
                return commoDetail;
            }

            public void setCommoDetail(String commoDetail) {
                this.commoDetail = commoDetail;
            }

            public String getAppCommoDetail() {
                return appCommoDetail;
            }

            public void setAppCommoDetail(String appCommoDetail) {
                this.appCommoDetail = appCommoDetail;
            }

            public int getCommoState() {
                return commoState;
            }

            public void setCommoState(int commoState) {
                this.commoState = commoState;
            }
        }

        /**
         * One attachment record, many of which sit in DataBean's list.
         */
        public static class CommoLabelUploadsBean {

            private int attachmentId;
            private String bizNo;
            private String moduleType;
            /**
             * fileName is Object while the two path fields are Strings, so only fileName needs a
             * type check before use.
             */
            private Object fileName;
            /**
             * Nothing here sorts the list by isort. If order matters, the caller must sort by this
             * value itself.
             */
            private int isort;
            private String filePhysicalPath;
            private String requestPath;
            /**
             * long fields, so values beyond the int range (for example 1700000000000) fit without
             * overflow. No conversion to a date type happens here.
             */
            private long rawAddTime;
            private long rawUpdateTime;
            /**
             * Object-typed and may be null; callers must check the runtime type before casting.
             */
            private Object checkstatus;

            public int getAttachmentId() {
                return attachmentId;
            }

            public void setAttachmentId(int attachmentId) {
                this.attachmentId = attachmentId;
            }

            public String getBizNo() {
                return bizNo;
            }

            public void setBizNo(String bizNo) {
                this.bizNo = bizNo;
            }

            public String getModuleType() {
                return moduleType;
            }

            public void setModuleType(String moduleType) {
                this.moduleType = moduleType;
            }

            public Object getFileName() {
                return fileName;
            }

            public void setFileName(Object fileName) {
                this.fileName = fileName;
            }

            public int getIsort() {
                return isort;
            }

            public void setIsort(int isort) {
                this.isort = isort;
            }

            public String getFilePhysicalPath() {
                return filePhysicalPath;
            }

            public void setFilePhysicalPath(String filePhysicalPath) {
                this.filePhysicalPath = filePhysicalPath;
            }

            public String getRequestPath() {
                return requestPath;
            }

            public void setRequestPath(String requestPath) {
                this.requestPath = requestPath;
            }

            public long getRawAddTime() {
                return rawAddTime;
            }

            public void setRawAddTime(long rawAddTime) {
                this.rawAddTime = rawAddTime;
            }

            public long getRawUpdateTime() {
                return rawUpdateTime;
            }

            public void setRawUpdateTime(long rawUpdateTime) {
                this.rawUpdateTime = rawUpdateTime;
            }

            public Object getCheckstatus() {
                return checkstatus;
            }

            public void setCheckstatus(Object checkstatus) {
                this.checkstatus = checkstatus;
            }
        }
    }
}
