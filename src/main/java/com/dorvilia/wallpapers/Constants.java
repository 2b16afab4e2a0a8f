/*
 * Holds fixed values shared across the app: the wallpaper image URIs, a developer-mode switch and
 * key strings for passing extras between components.
 */
package com.dorvilia.wallpapers;

public final class Constants {

    public static final String[] IMAGES = {
        "file:///android_asset/images/0.jpg",
            "file:///android_asset/images/1.jpg",
            "file:///android_asset/images/2.jpg",
            "file:///android_asset/images/3.jpg",
            "file:///android_asset/images/4.jpg",
            "file:///android_asset/images/5.jpg",
            "file:///android_asset/images/6.jpg",
            "file:///android_asset/images/7.jpg",
            "file:///android_asset/images/8.jpg",
            "file:///android_asset/images/9.jpg",
            "file:///android_asset/images/10.jpg",
            "file:///android_asset/images/11.jpg",
            "file:///android_asset/images/12.jpg",
            "file:///android_asset/images/13.jpg",
            "file:///android_asset/images/14.jpg",
            "file:///android_asset/images/15.jpg",
            "file:///android_asset/images/16.jpg",
            "file:///android_asset/images/17.jpg",
            "file:///android_asset/images/18.jpg",
            "file:///android_asset/images/19.jpg",
            "file:///android_asset/images/20.jpg",
            "file:///android_asset/images/21.jpg",
            "file:///android_asset/images/22.jpg",
            "file:///android_asset/images/23.jpg",
            "file:///android_asset/images/24.jpg",
            "file:///android_asset/images/25.jpg",
            "file:///android_asset/images/26.jpg",
            "file:///android_asset/images/27.jpg",
            "file:///android_asset/images/28.jpg",
            "file:///android_asset/images/29.jpg",
            "file:///android_asset/images/30.jpg",
            "file:///android_asset/images/31.jpg",
            "file:///android_asset/images/32.jpg",
            "file:///android_asset/images/33.jpg",
            "file:///android_asset/images/34.jpg",
            "file:///android_asset/images/35.jpg",
            "file:///android_asset/images/36.jpg",
            "file:///android_asset/images/37.jpg",
            "file:///android_asset/images/38.jpg",
            "file:///android_asset/images/39.jpg",
            "file:///android_asset/images/40.jpg",
            "file:///android_asset/images/41.jpg",
            "file:///android_asset/images/42.jpg",
            "file:///android_asset/images/43.jpg",
            "file:///android_asset/images/44.jpg",
            "file:///android_asset/images/45.jpg",
            "file:///android_asset/images/46.jpg",
            "file:///android_asset/images/47.jpg",
            "file:///android_asset/images/48.jpg",
            "file:///android_asset/images/49.jpg",
            "file:///android_asset/images/50.jpg",
            "file:///android_asset/images/51.jpg",
            "file:///android_asset/images/52.jpg",
            "file:///android_asset/images/53.jpg",
            "file:///android_asset/images/54.jpg",
            "file:///android_asset/images/55.jpg",
            "file:///android_asset/images/56.jpg",
            "file:///android_asset/images/57.jpg",
            "file:///android_asset/images/58.jpg",
            "file:///android_asset/images/59.jpg",
            "file:///android_asset/images/60.jpg",
            "file:///android_asset/images/61.jpg",
            "file:///android_asset/images/62.jpg",
            "file:///android_asset/images/63.jpg",
            "file:///android_asset/images/64.jpg",
            "file:///android_asset/images/65.jpg",
            "file:///android_asset/images/66.jpg",
            "file:///android_asset/images/67.jpg",
            "file:///android_asset/images/68.jpg",
            "file:///android_asset/images/69.jpg",
            "file:///android_asset/images/70.jpg",
            "file:///android_asset/images/71.jpg",
            "file:///android_asset/images/72.jpg",
            "file:///android_asset/images/73.jpg",
            "file:///android_asset/images/74.jpg",
            "file:///android_asset/images/75.jpg",
            "file:///android_asset/images/76.jpg",
            "file:///android_asset/images/77.jpg",
            "file:///android_asset/images/78.jpg",
    };

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private Constants() {
    }

    public static class Config {
        /**
         * A static final boolean is inlined into the classes that read it, so changing it needs
         * those classes rebuilt.
         */
        public static final boolean DEVELOPER_MODE = false;
    }

    /**
     * Keys for Intent or Bundle extras. A sender and its receiver must use the same constant for
     * the value to be found.
     */
    public static class Extra {
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
        public static final String FRAGMENT_INDEX = "com.nostra13.example.universalimageloader.FRAGMENT_INDEX";
    }
}
