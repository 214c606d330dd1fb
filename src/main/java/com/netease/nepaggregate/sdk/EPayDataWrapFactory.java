/*
 * Packs Epay card-selection options and a signed payload into one string, and splits such a string
 * back apart. wrap turns the options into JSON and emits HEAD, the JSON length as eight
 * zero-padded digits, the JSON, then the payload. resolveWrapPayData reads that length to cut the
 * two parts out again.
 */
package com.netease.nepaggregate.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class EPayDataWrapFactory {
    public static final String HEAD = "EPAYHEAD";
    public static final int HEAD_LEN = HEAD.length();

    public static final String ADD_CARD_MODE = "addCardMode";
    public static final String QUICK_PAY_ID = "quickPayId";
    public static final int LEN_STRING_COUNT = 8;
    public static final int LEN = 8;

    /**
     * 根据报文头报文长度截取报文
     * @param payData 待解析的报文
     */
    public static String[] resolveWrapPayData(String payData) {
        if (null == payData) {
            return null;
        }

        String[] ret = new String[2];
        // Input without the header, or no longer than header plus length field, comes back
        // unchanged in ret[0] with ret[1] null; a non-numeric length field makes Integer.valueOf
        // throw NumberFormatException.
        if (payData.startsWith(HEAD) && payData.length() > (HEAD_LEN + LEN_STRING_COUNT)) {
            //获取两部分payData的长度值
            int len = Integer.valueOf(payData.substring(HEAD_LEN, HEAD_LEN + LEN_STRING_COUNT));

            //payDataParam:添加卡参数  payDataSign:签名
            ret[0] = payData.substring(HEAD_LEN + LEN_STRING_COUNT + len);
            // Example: a 12-character JSON and payload "SIG" wrap to HEAD+"00000012"+JSON+"SIG";
            // len is 12, so ret[0] is the text from index 28 ("SIG") and ret[1] is indices 16 to
            // 28, the JSON.
            ret[1] = payData.substring(HEAD_LEN + LEN_STRING_COUNT, HEAD_LEN + LEN_STRING_COUNT + len);
        } else {
            //不符合条件：不含HEAD;  长度条件不满足的；
            //百分百要保证返回的payData 原样返回
            ret[0] = payData;
        }

        //return String[0]=签名信息；[1]=添加卡参数
        return ret;
    }

    /**
     * 生成用户信息报文
     * @param payData 签名信息
     * @param addCardMode 是否添加卡
     * @param cardId 根据cardId 选择支持卡
     */
    public static  String wrap(String payData, boolean addCardMode, String cardId){
        JSONObject obj = new JSONObject();
        try {
            obj.put(ADD_CARD_MODE, addCardMode);
            // With a null cardId, org.json's put removes the key rather than storing null.
            obj.put(QUICK_PAY_ID, cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wrap(obj.toString(), payData);
    }

    /**
     * 添加卡参数、签名 报文组合
     * @param payDataParam 添加卡参数
     * @param payDataSign 签名
     */
    private static String wrap(String payDataParam, String payDataSign) {
        return  HEAD + String.format("%08d", payDataParam.length()) + payDataParam + payDataSign;
    }

}
