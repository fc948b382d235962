/*
 * Holds profile fields submitted together: album, nickname, photo and signature, all set by one
 * constructor.
 */
package com.garvero.beautytalk.module.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomerBaseExamineInfoEntity {


    public AlbumBean album;
    public String nickName;
    public PhotoBean photo;
    public String signature;

    public CustomerBaseExamineInfoEntity(AlbumBean album, String nickName, PhotoBean photo, String signature) {
        this.album = album;
        this.nickName = nickName;
        this.photo = photo;
        this.signature = signature;
    }

    /**
     * Nests whatever toString output the album and photo objects provide.
     */
    @Override
    public String toString() {
        return "CustomerBaseExamineInfoEntity{" +
                "album=" + album +
                ", nickName='" + nickName + '\'' +
                ", photo=" + photo +
                ", signature='" + signature + '\'' +
                '}';
    }

    public static class AlbumBean {

        /**
         * Starts as an empty list, so a new AlbumBean never has null urls unless the field is
         * reassigned.
         */
        public List<PhotoBean> urls = new ArrayList<>();

        @Override
        public String toString() {
            return "AlbumBean{" +
                    "urls=" + urls +
                    '}';
        }
    }

}
