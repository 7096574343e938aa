// Stand-in for the Tencent live SDK's internal task m: re-applies the publisher's settings to its beauty surface after a switch.
package com.tencent.rtmp;

final class m implements Runnable {
    final l a;

    m(l task) {
        this.a = task;
    }

    @Override
    public final void run() {
        if (a.c.l != null) new j(a.c, a.c.l).run();
    }
}
