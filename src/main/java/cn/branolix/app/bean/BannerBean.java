/*
 * Adapts a banner entry for BannerView: image is the picture URL, and a click passes action and
 * ext to ActionTools.toAction and runs doAction on the result.
 */
package cn.branolix.app.bean;

import cn.branolix.app.extra.ActionTools;
import cn.branolix.app.view.BannerView;

public class BannerBean extends BaseBean implements BannerView.BannerItem {

	private static final long serialVersionUID = 290472698488021435L;

	public String image;
	public int action;
	public String ext;

	@Override
	public String getImgUrl() {
		return image;
	}

	@Override
	public void onClick() {
		ActionTools.toAction(action , ext).doAction();
	}
}
