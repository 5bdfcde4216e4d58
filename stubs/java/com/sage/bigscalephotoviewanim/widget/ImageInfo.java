// Stand-in for ImageInfo of the photo-view library module (com.sage.bigscalephotoviewanim), whose
// source is not in the repository; the app only names the type.
package com.sage.bigscalephotoviewanim.widget;

public class ImageInfo {
}
