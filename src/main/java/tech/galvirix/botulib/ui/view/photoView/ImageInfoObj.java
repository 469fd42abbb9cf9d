package tech.galvirix.botulib.ui.view.photoView;

import java.io.Serializable;

/**
 * 大图浏览的一张图片
 */
public class ImageInfoObj implements Serializable {
}
