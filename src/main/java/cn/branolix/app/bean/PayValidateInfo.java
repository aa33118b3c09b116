package cn.branolix.app.bean;

/**
 * Reply of the pay SMS code request; errorCode "0000" means the code was sent.
 */
public class PayValidateInfo extends BaseBean {

    public String errorCode;
    public String errorMsg;
}
