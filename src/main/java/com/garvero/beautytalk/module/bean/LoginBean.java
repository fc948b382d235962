/*
 * Sign-in result: customer id and token, role type, a profile-completion flag and a nested
 * phone-check block.
 */
package com.garvero.beautytalk.module.bean;

public class LoginBean {

    public String customerId;
    public String token;
    /**
     * 2 and 3 are signed-in roles.
     */
    public int customerRoleType;
    /**
     * true: the profile has been completed; false: it still has to be (CompleteInfoActivity).
     */
    public boolean initCustomerInfo;
    public CustomerPhoneCheckDto customerPhoneCheckDto;

    public static class CustomerPhoneCheckDto {
        /**
         * 1: the phone number has to be verified.
         */
        public int customerPhoneCheckStatus;
        /**
         * Text shown in the verification prompt when the check status asks for it.
         */
        public String phoneCheckPopupPromptText;
    }
}
