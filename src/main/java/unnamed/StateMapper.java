package unnamed;

import com.netease.qin.R;

/**
 * The growth values GrowthView shows, by its row type: 1 height, 2 weight, 3 head size, 4 foot
 * length (the order of Growth's fields).
 */
public final class StateMapper {
    private StateMapper() {
    }

    public static int getIconResId(int type) {
        switch (type) {
            case 1: return R.drawable.icon_growth_height;
            case 2: return R.drawable.icon_growth_weight;
            case 3: return R.drawable.icon_growth_head;
            default: return R.drawable.icon_growth_foot;
        }
    }

    public static String getTitle(int type) {
        switch (type) {
            case 1: return "身高";
            case 2: return "体重";
            case 3: return "头围";
            default: return "脚长";
        }
    }

    public static String getUnit(int type) {
        return type == 2 ? "kg" : "cm";
    }
}
