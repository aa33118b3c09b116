/*
 * Pairs a message type string with a count; the no-arg constructor leaves the type null and the
 * count zero.
 */
package cn.branolix.app.bean;

public class MessageRxInfo {
    public String messageType;//消息类型
    public int messageCount;//消息条数

    public MessageRxInfo(){

    }

    public MessageRxInfo(String messageType, int messageCount){
         this.messageType = messageType;
         this.messageCount = messageCount;
    }
}
