/*
 * Carries an unread message count together with a list of PersonMessage entries.
 */
package cn.branolix.app.bean;

import java.util.List;

public class MessageCountBean extends BaseBean {

    public int messageCount;// 未读个数
    public List<PersonMessage> messages;

}
