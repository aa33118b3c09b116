/*
 * Click listener for the message dialog shown by DialogErrorCallback; it reaches activity proxy k
 * through that callback and passes k.i to h.b.
 */
package unnamed;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final DialogErrorCallback owner;

    DismissClickListener2(DialogErrorCallback dialogErrorCallback) {
        this.owner = dialogErrorCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        com.zenbevio.secure.d.h.b(com.zenbevio.secure.activityproxy.k.i(this.owner.activityProxy));
    }
}
