// Stand-in for ShareSDK's Platform and Platform.ShareParams (ShareSDK is served by no registry here).
// share() takes the params and sends them nowhere; the code sets no action listener.
package cn.sharesdk.framework;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    public void share(ShareParams params) {
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String imageUrl;
        private String text;
        private int shareType;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
