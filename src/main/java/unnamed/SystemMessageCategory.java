/*
 * Message list fixed to the "system" message type.
 */
package unnamed;

@ItemLabel(name = "系统消息")
public class SystemMessageCategory extends MessageListFragment {

    @Override
    public String getMessageType() {
       return "system";
    }

}
