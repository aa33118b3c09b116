/*
 * Message list fixed to the "person" message type.
 */
package unnamed;

@ItemLabel(name = "个人消息")
public class PersonalMessageCategory extends MessageListFragment {

    @Override
    public String getMessageType() {
       return "person";
    }

}
