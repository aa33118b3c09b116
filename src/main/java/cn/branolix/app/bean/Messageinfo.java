package cn.branolix.app.bean;

/**
 * Both fields default to 0 when no value is assigned.
 */
public class Messageinfo extends BaseBean {
    public int maxMessageId;//消息id， 用于过滤
    public int messageCount;//未读消息数
}
