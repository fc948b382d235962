/*
 * Holds a folder's name, the path of its first image and its image count.
 */
package com.garvero.beautytalk.module.bean;

/**
 * A folder of pictures on the device, as listed by the picture picker.
 */
public class ImageFolder {

    public String folderName;
    public String firstImagePath;
    public int count;
}
