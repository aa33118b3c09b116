package cn.branolix.app.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Looks up resources by name.
 */
public class StoneWidgetUtils {

    public enum ResType {
        LAYOUT("layout"), ID("id"), DRAWABLE("drawable"), STRING("string"), COLOR("color"), DIMEN("dimen"),
        STYLE("style"), RAW("raw");

        private final String typeName;

        ResType(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * @return the id of the resource called name of that type in the app's package, 0 when there
     * is none (or name is empty)
     */
    public static int getResId(Context context, String name, ResType type) {
        if (context == null || TextUtils.isEmpty(name) || type == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type.typeName, context.getPackageName());
    }
}
