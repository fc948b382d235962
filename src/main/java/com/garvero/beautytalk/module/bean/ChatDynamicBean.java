/*
 * Bundles a user's common profile view, their latest dynamic post, and extra relation and call
 * state for a chat.
 */
package com.garvero.beautytalk.module.bean;

public class ChatDynamicBean {


    public CustomerCommonViewDtoBean customerCommonViewDto;
    public LatestDynamicDtoBean latestDynamicDto;
    public ExtInfoDto extInfoDto;

    /**
     * The inner classes here are non-static, so each instance needs an enclosing ChatDynamicBean.
     */
    public class CustomerCommonViewDtoBean {
        public int age;
        public String photo;
        public ChatThemeListBean chatTheme;
        public String nickName;
        public int sex;
        public String customerId;

    }

    public class LatestDynamicDtoBean {

        public AddressBean address;
        public String dynamicId;
        public ImgUrlBean imgUrl;
        public String dynamicText;
        public String lastModifiedDate;
        /**
         * Here customerId is an int, whereas the profile view above holds it as a String.
         */
        public int customerId;
        public String createdDate;

        /**
         * This nested AddressBean shadows the package-level AddressBean inside
         * LatestDynamicDtoBean and has no country field.
         */
        public class AddressBean {

            public String province;
            public String city;

        }


    }

    public class ExtInfoDto {

        public String relationType;
        public boolean callStatus;
        public String freezeTimestamp;
        public String freezeMsg;
        public String processType;
        public boolean pulledBlack;
    }

}
