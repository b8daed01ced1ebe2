/*
 * Holds the location of one picked image as text, read through its generated getter.
 */
package com.evratix.baseproject.impl.photoselector;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ImageBean {
    private String imgUrl;
}
