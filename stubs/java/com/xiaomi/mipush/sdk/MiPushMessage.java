// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushMessage); see k for why. A pushed
// message with the fields the app reads.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String title;
    private final String content;
    private final String topic;
    private final String alias;
    private final String userAccount;

    public MiPushMessage(String title, String content, String topic, String alias, String userAccount) {
        this.title = title;
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.userAccount = userAccount;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + ", topic=" + topic + ", alias=" + alias
                + ", userAccount=" + userAccount + "}";
    }
}
