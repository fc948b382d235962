/*
 * Local entity keyed by customerId. The two constructors with arguments differ only in age, so the
 * four-argument form leaves age null.
 */
package com.garvero.beautytalk.module.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Profile of a chat partner kept locally so IM screens can show name and photo without a request.
 */
@Entity
public class IMUserBean {
    @Id
    public String customerId;
    public String photo;
    public String nickName;
    /**
     * sex and age are stored as strings, not numbers.
     */
    public String sex;
    public String age;

    /**
     * The empty constructor allows an instance to be made first and its fields assigned
     * afterwards.
     */
    public IMUserBean() {
    }

    public IMUserBean(String customerId, String photo, String nickName, String sex) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
    }

    public IMUserBean(String customerId, String photo, String nickName, String sex, String age) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
        this.age = age;
    }
}
