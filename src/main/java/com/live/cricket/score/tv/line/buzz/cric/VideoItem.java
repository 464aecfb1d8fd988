/*
 * One video entry of the feed: the constructor stores its six strings as given, with no checks,
 * and the getters return them, while type has no getter and is read as a field.
 */
package com.live.cricket.score.tv.line.buzz.cric;

public class VideoItem {

    String id;
    String title;
    String detail;
    String vid;
    String icon;
    String type;


    /**
     * Argument order (title, icon, id, detail, vid, type) differs from field order, so callers
     * must pass the icon URL second.
     */
    public VideoItem(String feedTitle, String feedImageURL, String _id,String description, String _vid,String _type)
    {
        super();
        title = feedTitle;
        icon = feedImageURL;
        id = _id;
        detail = description;
        vid = _vid;
        type = _type;
    }
    public String getIcon() {
        return icon;
    }
    public String getVid() {
        return vid;
    }
    public String getDetail() {
        return detail;
    }
    public String getTitle() {
        return title;
    }
    public String getId() {
        return id;
    }
}
