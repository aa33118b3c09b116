package cn.branolix.app.bean;

/**
 * Reply of the unread message count query; handed to the mine header binding, which keeps it.
 */
public class PersonMessageMount extends BaseBean {

    public int total;// 未读总数
    public int person;// 个人消息未读
    public int system;// 系统消息未读
}
