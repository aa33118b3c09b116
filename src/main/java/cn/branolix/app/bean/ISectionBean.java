package cn.branolix.app.bean;

import android.view.View;
import android.view.ViewGroup;

/**
 * An entry of a sectioned sticky list (SectionAdapter): its section key, and the row and section
 * header views it draws itself.
 */
public interface ISectionBean {
    int section();

    View getView(int position, View convertView, ViewGroup parent);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
