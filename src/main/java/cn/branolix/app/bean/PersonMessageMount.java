package cn.branolix.app.bean;

/**
 * Reply of the unread message count query; handed to the mine header binding, which keeps it.
 */
public class PersonMessageMount extends BaseBean {
}
