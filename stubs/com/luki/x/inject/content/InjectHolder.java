// Replacement for the com.luki.x toolkit (not served by any registry): InjectHolder, the keyed child views of one
// InjectAdapter row. A child is keyed by its android:contentDescription ("name" or "value:name").
package com.luki.x.inject.content;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class InjectHolder {

    static final String VALUE_PREFIX = "value:";

    private final View root;
    private final Map<String, View> keyedViews = new LinkedHashMap<>();

    public InjectHolder(View root) {
        this.root = root;
        collect(root);
    }

    private void collect(View view) {
        CharSequence desc = view.getContentDescription();
        if (desc != null && desc.length() > 0) {
            String key = keyOf(desc.toString());
            if (!keyedViews.containsKey(key)) {
                keyedViews.put(key, view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    static String keyOf(String desc) {
        String key = desc.trim();
        if (key.startsWith(VALUE_PREFIX)) {
            key = key.substring(VALUE_PREFIX.length()).trim();
        }
        return key;
    }

    /** The child whose key is the text of the given string resource, or null. */
    public View findViewByString(int stringResId) {
        return findViewByString(root.getContext().getString(stringResId));
    }

    public View findViewByString(String key) {
        return keyedViews.get(keyOf(key));
    }

    Map<String, View> getKeyedViews() {
        return keyedViews;
    }
}
