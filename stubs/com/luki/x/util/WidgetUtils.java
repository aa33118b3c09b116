// Replacement for the com.luki.x toolkit (not served by any registry): WidgetUtils, resource lookup by name.
package com.luki.x.util;

import android.content.Context;

public final class WidgetUtils {

    public enum ResType {
        DRAWABLE("drawable"), LAYOUT("layout"), STRING("string"), ID("id"), COLOR("color"), DIMEN("dimen"),
        MIPMAP("mipmap"), RAW("raw"), STYLE("style"), ANIM("anim"), ARRAY("array");

        private final String defType;

        ResType(String defType) {
            this.defType = defType;
        }

        public String getDefType() {
            return defType;
        }
    }

    private WidgetUtils() {
    }

    /** The id of the resource of that name and type in the app's package, or defRes when there is none. */
    public static int getRes(Context context, int defRes, String name, ResType type) {
        if (context == null || name == null || name.length() == 0) {
            return defRes;
        }
        int id = context.getResources().getIdentifier(name, type.getDefType(), context.getPackageName());
        return id != 0 ? id : defRes;
    }
}
