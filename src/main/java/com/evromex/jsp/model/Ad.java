/*
 * Wraps a list of image records, each carrying image and link URLs, names, share fields and a
 * promotion URL, all as Strings.
 */
package com.evromex.jsp.model;

import java.util.List;

public class Ad {

    private List<ImgInfoBean> imgInfo;

    public List<ImgInfoBean> getImgInfo() {
        return imgInfo;
    }

    /**
     * No constructor or setter fills these fields, so every getter returns null until an instance
     * is populated from outside the class.
     */
    public static class ImgInfoBean {

        /**
         * Returned as the raw String; nothing here parses or checks it.
         */
        private String onoff;
        private String imgUrl;
        private String linkUrl;
        private String name;
        private String sharedName;
        private String sharedImgUrl;
        private String appPromotionUrl;

        public String getOnoff() {
            return onoff;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return name;
        }

        public String getSharedName() {
            return sharedName;
        }

        public String getSharedImgUrl() {
            return sharedImgUrl;
        }

        public String getAppPromotionUrl() {
            return appPromotionUrl;
        }
    }
}
