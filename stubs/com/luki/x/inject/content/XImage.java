// Replacement for the com.luki.x toolkit (not served by any registry): XImage, an image view that loads its picture
// from a URL (cn.branolix.app.view.XImageView implements it; InjectAdapter fills it from a bean's String field).
package com.luki.x.inject.content;

public interface XImage {

    void loadImageByURL(String url);
}
