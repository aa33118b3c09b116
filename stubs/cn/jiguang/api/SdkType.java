// Stand-in for the JPush/JCore SDK (not served by any registry): SdkType, the SDKs sharing the JCore connection.
package cn.jiguang.api;

public enum SdkType {
    JPUSH, JANALYTICS, JSHARE
}
