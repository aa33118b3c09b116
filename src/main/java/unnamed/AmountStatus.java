package unnamed;

/**
 * Entity of the MESSAGE_BEAN table (MessageBeanDao): amount holds the message id (_id) and status
 * holds its read flag (IS_READ, 1 = read).
 */
public class AmountStatus {

    public long amount;
    public int status;


    public AmountStatus(long amount, int status) {
        this.amount = amount;
        this.status = status;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
