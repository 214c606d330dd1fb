package unnamed;

import java.util.List;

/**
 * A class which merges multiple inputs Data.
 */
public abstract class InputMerger {
    /**
     * Built once at class load and shared by all subclasses.
     */
    public static final String TAG = Logger.makeTag("InputMerger");

    /**
     * Merges multiple inputs Data.
     *
     * @param inputs The list of inputs to merge
     * @return The merged data
     */
    public abstract androidx.work.Data merge(List<androidx.work.Data> inputs);
}
