/*
 * Runs owner's initialization on its own named thread while holding owner's monitor. Because ready
 * opens inside that block, a waiter that then synchronizes on owner blocks until initialize and
 * onInitialized both finish.
 */
package unnamed;

import android.os.ConditionVariable;

/**
 * 持有 owner 的锁后先打开 ConditionVariable，再完成 owner 的初始化。
 */
public class ReadyThread extends Thread {

    public final InitTarget owner;
    public final ConditionVariable ready;

    public ReadyThread(InitTarget owner, String name, ConditionVariable ready) {
        super(name);
        this.owner = owner;
        this.ready = ready;
    }

    @Override
    public void run() {
        synchronized (owner) {
            // 通知等待方线程已拿到锁
            ready.open();
            InitTarget.initialize(this.owner);
            this.owner.initListener.onInitialized();
        }
    }
}
