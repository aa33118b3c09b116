package cn.branolix.app.bean;

import java.io.Serializable;

/**
 * Common parent of the server beans, so any of them can travel in a Bundle (_SER_DATA) or be
 * stored by the luki DB helper.
 */
public class BaseBean implements Serializable {
}
