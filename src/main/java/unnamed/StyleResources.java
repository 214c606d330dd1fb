/*
 * Integer constants name the style resources for compat notification text, notification action
 * widgets and a coordinator layout, so code can refer to these styles by field name.
 */
package unnamed;

public final class StyleResources {
    public static final int TextAppearance_Compat_Notification = 2131886471;
    public static final int TextAppearance_Compat_Notification_Info = 2131886472;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886474;
    public static final int TextAppearance_Compat_Notification_Time = 2131886477;
    public static final int TextAppearance_Compat_Notification_Title = 2131886479;
    public static final int Widget_Compat_NotificationActionContainer = 2131886747;
    public static final int Widget_Compat_NotificationActionText = 2131886748;
    public static final int Widget_Support_CoordinatorLayout = 2131886851;
}
