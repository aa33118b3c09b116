/*
 * Stores the received token in the d field of bj.d's object and only then calls bj.e, so bj.e runs
 * with the token already set.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.activityproxy.bj;

public class TokenCallback extends com.zenbevio.secure.e.r {
    final bj proxy;

    public TokenCallback(bj proxy, Context context, com.zenbevio.secure.model.e requestParam) {
        super(context, requestParam);
        this.proxy = proxy;
    }

    @Override
    public void a(String token) {
        bj.d(proxy).d = token;
        bj.e(proxy);
    }
}
