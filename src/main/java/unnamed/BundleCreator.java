/*
 * Turns a Bundle back into a model, or reacts to a listener event, picking the behaviour by the
 * integer code fixed at construction. accept either releases the given object (code 5) or reports
 * a true state change to it (every other code). fromBundle rebuilds a ParcelModel for code 0, a
 * ChildListModel for code 1, a SortUtils reader result for code 3, and a VideoSize for any other
 * code. Each branch casts or reads keys on the assumption that the caller passes the object or
 * bundle that matches the code.
 */
package unnamed;

import android.os.Bundle;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates models from a {@link Bundle} and handles listener events; the behaviour depends on
 * {@link #type}.
 */
public final class BundleCreator implements BaseModel.Factory, TypeCheckHints.Callback {

  /**
   * Shared instances for type codes 0, 2, 5 and 6. The type picks the branch taken in accept and
   * fromBundle.
   */
  public static final BundleCreator UNKNOWN = new BundleCreator(0);

  public static final BundleCreator SPI0 = new BundleCreator(2);

  public static final BundleCreator SPI3 = new BundleCreator(5);

  public static final BundleCreator SPI4 = new BundleCreator(6);

  /**
   * Final, so one instance keeps one branch for its whole life.
   */
  public final int type;

  public BundleCreator(int type) {
    this.type = type;
  }

  @Override
  public void accept(Object model) {
    // Code 5 expects a Releasable; any other code casts the model to StateListener, so a
    // mismatched object throws ClassCastException.
    switch (type) {
      case 5: {
        Releasable releasable = (Releasable) model;
        Charset charset = CharsetConstants.DEFAULT;
        releasable.release();
        return;
      }
      default:
        ((StateListener) model).onStateChanged(true);
        return;
    }
  }

  @Override
  public BaseModel fromBundle(Bundle bundle) {
    switch (type) {
      case 0: {
        // The stored marker must be 0. A missing key reads as -1 and fails the check.
        int cls = bundle.getInt(ParcelModel.keyFor(0), /*defaultValue=*/ -1);
        Checks.checkArgument(cls == 0);
        // When key 1 is false or missing, key 2 is not read and the no-argument ParcelModel is
        // returned.
        final boolean base64enc = bundle.getBoolean(ParcelModel.keyFor(1), /*defaultValue=*/ false);
        return base64enc ? new ParcelModel(bundle.getBoolean(ParcelModel.keyFor(2),
                /*defaultValue=*/ false)) : new ParcelModel();
      }
      case 1: {
        ChildListModel empty = ChildListModel.DEFAULT;
        BaseModel.Factory factory = ((ChildListModel.Builder) null).factory;
        // Integer.toString(0, 36) is "0", so the child bundles are stored under the key "0".
        // ListDefaults.EMPTY is passed as the fallback.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(/*key=*/ Integer.toString(0, 36));
        FrozenList<Object> emptyList = FrozenLists.EMPTY;
        List list = BundleLists.fromBundlesOrDefault(factory, parcelableArrayList, ListDefaults.EMPTY);
        return new ChildListModel(list);
      }
      case 3: {
        SortUtils.Order order = SortUtils.Order.DEFAULT;
        return new SortUtils.Reader(bundle, null).read();
      }
      default: {
        // Reads four values under key indexes 0 to 3. Missing ints default to 0, and the float at
        // index 3 defaults to 1.0.
        return new VideoSize(bundle.getInt(VideoSize.keyFor(0), /*defaultValue=*/ 0),
                bundle.getInt(VideoSize.keyFor(1), /*defaultValue=*/ 0),
                bundle.getInt(VideoSize.keyFor(2), /*defaultValue=*/ 0),
                bundle.getFloat(VideoSize.keyFor(3), /*defaultValue=*/ 1.0F));
      }
    }
  }
}
