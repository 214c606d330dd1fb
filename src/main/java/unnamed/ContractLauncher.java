/*
 * Abstract launcher: launch starts work from a typed input and options, and cancel stops it;
 * subclasses supply both.
 */
package unnamed;

import android.annotation.SuppressLint;

/**
 * 启动器
 *
 * @param <I> 启动时使用的输入数据类型
 */
public abstract class ContractLauncher<I> {

    public abstract void launch(@SuppressLint("UnknownNullness") I input,
                                LaunchOptions options);

    public abstract void cancel();
}
