package com.caldano.objects;

import android.graphics.Bitmap;

/**
 * One downloaded carousel slide: its image and the url, version and slide count it came with.
 */
public class ThumbnailItem {
    private String url;
    private String version;
    private String slideCount;
    private Bitmap thumbnail;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }

    public String getSlideCount() { return slideCount; }
    public void setSlideCount(String slideCount) { this.slideCount = slideCount; }

    public Bitmap getThumbnail() { return thumbnail; }
    public void setBitmap(Bitmap bitmap) { this.thumbnail = bitmap; }
}
