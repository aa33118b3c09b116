/*
 * A selectable comment tag whose toString sends only tagId and selected, e.g.
 * {tagId:3,selected:1}, without title.
 */
package cn.branolix.app.bean;

/**测评调查内容
 */
public class CommentLabelBean extends BaseBean {
	public int tagId;
    public int selected; //1 选中,0 未选中
    public String title;

    @Override
    public String toString() {
        return "{tagId:" + tagId + ",selected:" + selected + "}";
    }
}
