// Stand-in for the Umeng share SDK's web link media, under the obfuscated name the app calls
// (com.umeng.socialize.media.j); see ShareAction for why. a(String) title, b(String) description,
// a(UMImage) thumbnail.
package com.umeng.socialize.media;

public class j {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public j(String url) {
        this.url = url;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String description) {
        this.description = description;
    }

    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "web{url=" + url + ", title=" + title + ", description=" + description + "}";
    }
}
