package com.evromex.jsp.model;

import java.util.List;

/**
 * Wraps a list of invite images. Each image carries a link URL, a name, a share name and share
 * image URL, and a promotion URL.
 */
public class InviteFriend {

    private List<ImgInfoBean> imgInfo;

    public List<ImgInfoBean> getImgInfo() {
        return imgInfo;
    }

    /**
     * All fields are Strings that no code here sets. A getter returns null until the instance is
     * populated.
     */
    public static class ImgInfoBean {

        private String linkUrl;
        private String name;
        private String shareName;
        private String shareImgUrl;
        private String appPromotionUrl;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return name;
        }

        public String getShareName() {
            return shareName;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getAppPromotionUrl() {
            return appPromotionUrl;
        }
    }
}
