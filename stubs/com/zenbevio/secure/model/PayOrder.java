// Stand-in for the payment SDK: the order as the SDK's bank-card screens hold it.
package com.zenbevio.secure.model;

public class PayOrder extends f {
}
