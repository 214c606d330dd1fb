/*
 * Both methods first strip every non-digit character, so spaces, dashes and a leading plus are
 * ignored before any length is checked.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 手机号验证工具类
 */
public final class PhoneValidator {

    /**
     * 匹配非数字字符
     */
    public static final kotlin.text.Regex NON_DIGITS = new kotlin.text.Regex("[^0-9]");

    /**
     * 单例实例
     */
    public static final PhoneValidator INSTANCE = new PhoneValidator();

    /**
     * 验证手机号是否有效
     * @param mobile 手机号
     * @param areaCode 区号，为空时只要求号码非空
     * @return 是否是有效的手机号
     */
    public final boolean isValidPhone(String mobile, String areaCode) {
        Intrinsics.checkNotNullParameter(mobile, "mobile");

        String phone = NON_DIGITS.replace(mobile, "");

        // Without an area code any remaining digit is enough.
        if (areaCode == null || areaCode.length() == 0) {
            return !phone.isEmpty();
        }

        if (phone.length() > 27) {
            return false;
        }

        // Area code 86 accepts 11 digits, or 13 digits starting with 86, so +86 138-1234-5678
        // passes; other area codes accept any non-empty number of at most 27 digits.
        return Intrinsics.areEqual(areaCode, "86")
            ? phone.length() == 11 || (phone.length() == 13 && StringsKt.startsWith(phone, "86", false))
            : phone.length() > 0;
    }

    /**
     * 标准化手机号，去除非数字字符和国家代码
     * @param mobile 原始手机号
     * @return 标准化后的手机号
     */
    public final String normalizePhone(String mobile) {
        Intrinsics.checkNotNullParameter(mobile, "mobile");

        String phone = NON_DIGITS.replace(mobile, "");
        // Any 13-digit result loses its first two digits, whatever they are; other lengths are
        // returned as stripped.
        if (phone.length() == 13) {
            String trimmed = phone.substring(2);
            Intrinsics.checkNotNullExpressionValue(trimmed, "this as java.lang.String).substring(startIndex)");
            phone = trimmed;
        }

        return phone;
    }
}
