package unnamed;

import android.content.Context;
import android.os.Environment;

import dalvik.system.DexClassLoader;

import java.io.File;

public class ExtraClassLoader {
    private static ClassLoader dexClassLoader;

    public static boolean enabled = true;
    public static int loadedVersion = 0;

    private static <T> Class<T> loadDexClass(
            Context context, String classPath, String dirPath, String jarName, Class<? extends T> defaultClass
    ) {
        Class<? extends T> clazz;
        try {
            if (null == dexClassLoader && enabled) {
                File dexFile = new File(dirPath, jarName);
                File dexDir = context.getDir("outdex", 0);
                String dexPath = dexFile.getAbsolutePath();
                String dexOutputDirsPath = dexDir.getAbsolutePath();

                if (enabled && dexFile.exists()) {
                    dexClassLoader = new DexClassLoader(
                            dexPath, dexOutputDirsPath, null, context.getClassLoader()
                    );
                    clazz = resolveVersionedClass(classPath, defaultClass);

                } else {
                    enabled = false;
                    clazz = defaultClass;
                }

            } else if (enabled) {
                clazz = resolveVersionedClass(classPath, defaultClass);

            } else {
                enabled = false;
                clazz = defaultClass;
            }

        } catch (Exception e) {
            clazz = defaultClass;
        }
        return (Class<T>) clazz;
    }

    private static <T> Class<T> resolveVersionedClass(String classPath, Class<T> defaultClass)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchFieldException {
        if (0 == loadedVersion) {
            Class BuildClass = dexClassLoader.loadClass("cn.branolix.app.provider.extra.Build");
            if (null != BuildClass) {
                Object build = BuildClass.newInstance();
                loadedVersion = (Integer) BuildClass.getDeclaredField("VERSION").get(build);
            }
        }
        if (loadedVersion <= 1) {
            enabled = false;
        } else {
            defaultClass = (Class<T>) dexClassLoader.loadClass(classPath);
        }
        return defaultClass;
    }

    public static <T> T instantiate(Context context, T t, Class<?>[] args, Object... params) {
        Class<?> defaultClass = t.getClass();
        Class<? extends T> clazz = loadDexClass(
                context,
                "cn.branolix.app.provider.extra." + defaultClass.getSimpleName(),
                Environment.getExternalStorageDirectory() + "/stlc/dex",
                "dex.jar",
                (Class<? extends T>) defaultClass
        );

        try {
            if (clazz != t.getClass())
                t = clazz.getConstructor(args).newInstance(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }
}
