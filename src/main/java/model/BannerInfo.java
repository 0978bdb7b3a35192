package model;

import java.util.List;

import entity.BannerItem;

/** A banner of a list: a web page (type "webview", its url or html) or images (type "image"). */
public class BannerInfo {

    public String type;
    public String url;
    public String html;
    public List<BannerItem> items;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    public List<BannerItem> getItems() {
        return items;
    }
}
