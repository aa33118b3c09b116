package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.branolix.app.StoneApp;

/**
 * The app's key/value store over SharedPreferences.
 */
public class PreferenceStore {
	private static final String NAME = "stone_preferences";
	private static PreferenceStore instance;

	private SharedPreferences preferences;

	private PreferenceStore() {
	}

	public static synchronized PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	public static PreferenceStore getDefault() {
		return getInstance();
	}

	private synchronized SharedPreferences prefs() {
		if (preferences == null) {
			Context context = StoneApp.getAppContext();
			if (context == null) {
				context = com.luki.x.XParser.INSTANCE.getContext();
			}
			preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return preferences;
	}

	/** Reads the value of the default value's type; the default when absent. */
	@SuppressWarnings("unchecked")
	public <T> T get(String key, T defValue) {
		SharedPreferences sp = prefs();
		if (!sp.contains(key)) {
			return defValue;
		}
		try {
			Object value;
			if (defValue instanceof Boolean) {
				value = sp.getBoolean(key, (Boolean) defValue);
			} else if (defValue instanceof Integer) {
				value = sp.getInt(key, (Integer) defValue);
			} else if (defValue instanceof Long) {
				value = sp.getLong(key, (Long) defValue);
			} else if (defValue instanceof Float) {
				value = sp.getFloat(key, (Float) defValue);
			} else if (defValue instanceof Double) {
				value = Double.longBitsToDouble(sp.getLong(key, Double.doubleToLongBits((Double) defValue)));
			} else if (defValue instanceof String) {
				value = sp.getString(key, (String) defValue);
			} else {
				value = sp.getAll().get(key);
			}
			return (T) value;
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	/** Stores the value by its type; null removes the key. */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs().edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Double) {
			editor.putLong(key, Double.doubleToLongBits((Double) value));
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}

	public String getString(String key, String defValue) {
		return get(key, defValue);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return get(key, Boolean.valueOf(defValue));
	}

	public void putBoolean(String key, boolean value) {
		put(key, value);
	}

	public long getLong(String key, long defValue) {
		return get(key, Long.valueOf(defValue));
	}

	public void putLong(String key, long value) {
		put(key, value);
	}

	public int getInt(String key, int defValue) {
		return get(key, Integer.valueOf(defValue));
	}

	public void putInt(String key, int value) {
		put(key, value);
	}

	public void remove(String key) {
		prefs().edit().remove(key).apply();
	}
}
