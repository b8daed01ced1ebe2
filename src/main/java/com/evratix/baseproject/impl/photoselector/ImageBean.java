package com.evratix.baseproject.impl.photoselector;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A picked photo, by its content uri.
 */
@Getter
@AllArgsConstructor
public class ImageBean {
    private String imgUrl;
}
