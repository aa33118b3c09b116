package unnamed;

/**
 * The order fields a payment is started with: amount, goods title, account name, ID number, card
 * number and the bound mobile.
 */
public class InvestRequest {
    public String money;
    public String title;
    public String name;
    public String idNo;
    public String cardNo;
    public String mobile;

    public InvestRequest(String money, String title, String name, String idNo, String cardNo, String mobile) {
        this.money = money;
        this.title = title;
        this.name = name;
        this.idNo = idNo;
        this.cardNo = cardNo;
        this.mobile = mobile;
    }
}
